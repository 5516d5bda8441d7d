// Stand-in for the EasyMqtt library (com.zs.easy.mqtt): only the members this app calls.
package com.zs.easy.mqtt;

import android.content.Context;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.Charset;

/**
 * MQTT client on Paho's MqttAsyncClient (ws:// and wss:// URLs, in-memory persistence).
 */
public class EasyMqttService {

    private static final String TAG = "EasyMqttService";

    private final MqttAsyncClient client;
    private final MqttConnectOptions options;
    private IEasyMqttCallBack callBack;
    /** The last subscription, made again after an automatic reconnect. */
    private String[] topics;
    private int[] qos;

    private EasyMqttService(Builder builder) {
        try {
            // The stub builds a plain Paho MqttAsyncClient, where the library builds Paho's
            // Android client.
            client = new MqttAsyncClient(builder.serverUrl, builder.clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
        options = new MqttConnectOptions();
        options.setAutomaticReconnect(builder.autoReconnect);
        options.setCleanSession(builder.cleanSession);
        options.setKeepAliveInterval(builder.keepAliveInterval);
    }

    /**
     * Connects; the result goes to connectSuccess (already connected then) or connectFailed.
     */
    public void connect(IEasyMqttCallBack callBack) {
        this.callBack = callBack;
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                if (reconnect) {
                    subscribeStored();
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                EasyMqttService.this.callBack.connectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                EasyMqttService.this.callBack.messageArrived(topic,
                        new String(message.getPayload(), Charset.forName("UTF-8")), message.getQos());
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                EasyMqttService.this.callBack.deliveryComplete(token);
            }
        });
        try {
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    EasyMqttService.this.callBack.connectSuccess(asyncActionToken);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    EasyMqttService.this.callBack.connectFailed(asyncActionToken, exception);
                }
            });
        } catch (MqttException e) {
            callBack.connectFailed(null, e);
        }
    }

    /**
     * Subscribes to the topics, each with the qos at its index (Paho refuses arrays of unequal
     * length). No topics: nothing.
     */
    public void subscribe(String[] topics, int[] qos) {
        if (topics == null || topics.length == 0) {
            return;
        }
        this.topics = topics;
        this.qos = qos;
        subscribeStored();
    }

    private void subscribeStored() {
        if (topics == null) {
            return;
        }
        try {
            client.subscribe(topics, qos);
        } catch (MqttException e) {
            Log.w(TAG, "subscribe failed", e);
        }
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void disconnect() {
        try {
            client.disconnect();
        } catch (Exception e) {
            Log.w(TAG, "disconnect failed", e);
        }
    }

    public void close() {
        try {
            client.close();
        } catch (Exception e) {
            Log.w(TAG, "close failed", e);
        }
    }

    /**
     * Connection settings; bulid (sic) makes the service.
     */
    public static final class Builder {
        private boolean autoReconnect;
        private boolean cleanSession;
        private String clientId;
        private String serverUrl;
        private int keepAliveInterval = MqttConnectOptions.KEEP_ALIVE_INTERVAL_DEFAULT;

        public Builder autoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        public Builder cleanSession(boolean cleanSession) {
            this.cleanSession = cleanSession;
            return this;
        }

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder keepAliveInterval(int keepAliveInterval) {
            this.keepAliveInterval = keepAliveInterval;
            return this;
        }

        /**
         * The context is ignored in this stub; the library needs it to create its Android MQTT
         * client.
         */
        public EasyMqttService bulid(Context context) {
            return new EasyMqttService(this);
        }
    }
}
