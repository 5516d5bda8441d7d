// Stand-in for the app's MQTT broker: Moquette in-process, secure WebSocket only, on wss://ADDRESS:8083/mqtt.
package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The broker of the payment notices: anonymous clients, no persistence, no plain TCP or WebSocket listener. */
final class Broker {
    static final int PORT = 8083;

    private final Server server = new Server();
    /** Topic filters some client has subscribed to. */
    private final Set<String> filters = ConcurrentHashMap.newKeySet();

    /** Opens the broker with the TLS key in the PKCS12 store at keyStore. */
    void open(String address, String keyStore, String password) throws IOException {
        Properties p = new Properties();
        p.setProperty("host", address);
        p.setProperty("port", "disabled");
        p.setProperty("websocket_port", "disabled");
        p.setProperty("secure_websocket_port", String.valueOf(PORT));
        p.setProperty("ssl_provider", "JDK");
        p.setProperty("jks_path", keyStore);
        p.setProperty("key_store_type", "pkcs12");
        p.setProperty("key_store_password", password);
        p.setProperty("key_manager_password", password);
        p.setProperty("websocket_path", "/mqtt");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        server.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "standin";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                filters.add(msg.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                StandInServer.log("broker: " + error);
            }
        }));
        // A cold JVM's first WebSocket handshake can outlast Paho's 1 s read timeout: make it here.
        for (int i = 1; ; i++) {
            try {
                MqttClient check = new MqttClient("wss://" + address + ":" + PORT, "standin-check", new MemoryPersistence());
                MqttConnectOptions options = new MqttConnectOptions();
                options.setHttpsHostnameVerificationEnabled(false); // the key names the app's hosts, not the address
                check.connect(options);
                check.disconnect();
                check.close();
                return;
            } catch (MqttException e) {
                if (i == 5) {
                    throw new IOException("the broker does not answer on wss://" + address + ":" + PORT, e);
                }
            }
        }
    }

    void close() {
        server.stopServer();
    }

    /** Whether some client has subscribed to this topic filter. */
    boolean subscribed(String filter) {
        return filters.contains(filter);
    }

    /** Publishes the UTF-8 text to the topic, qos 1. */
    void publish(String topic, String text) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(text, StandardCharsets.UTF_8)).build(), "standin");
    }
}
