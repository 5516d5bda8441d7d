// Stand-in for the EasyMqtt library (com.zs.easy.mqtt): only the members this app calls.
package com.zs.easy.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Connection and message events of an EasyMqttService; called on Paho's threads.
 */
public interface IEasyMqttCallBack {

    void messageArrived(String topic, String message, int qos);

    void connectionLost(Throwable cause);

    void deliveryComplete(IMqttDeliveryToken token);

    void connectSuccess(IMqttToken token);

    void connectFailed(IMqttToken token, Throwable exception);
}
