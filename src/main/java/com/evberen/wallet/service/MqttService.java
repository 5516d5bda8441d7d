/*
 * Keeps an MQTT connection open for up to two merchant ids and turns payment messages into spoken
 * announcements. onStartCommand reads the ids from the intent, builds an EasyMqttService client
 * and connects. On connectSuccess the client subscribes to one topic per non-empty id. Each
 * arriving message is parsed as JSON. If its out_trade_no differs from the previous message's and
 * its payDate is under four minutes old, its amount and channel are passed to MediaService.
 * onDestroy disconnects and closes the client.
 */
package com.evberen.wallet.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.evberen.wallet.utils.AppUtils;
import com.evberen.wallet.utils.BaseUtil;
import com.zs.easy.mqtt.EasyMqttService;
import com.zs.easy.mqtt.IEasyMqttCallBack;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class MqttService extends Service {
    /**
     * Either id may be null or empty; subscribe only builds topics for the ones that are set.
     */
    private String merchant_id_personal, merchant_id_industrial;
    private EasyMqttService mqttService;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("MqttService.onCreat");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command builds and connects a new client into mqttService; a failure anywhere
        // is logged and the start still returns normally.
        try {
            merchant_id_personal = intent.getStringExtra("merchant_id_personal");
            merchant_id_industrial = intent.getStringExtra("merchant_id_industrial");
            buildEasyMqttService();
            connectMqtt();
        } catch (Exception e) {
            Logger.d("-------建立mqtt连接异常");
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mqttService != null) {
            mqttService.disconnect();
            mqttService.close();
            this.stopSelf();
            Logger.d("------mqtt  destroy");
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * 构建EasyMqtt对象...
     */
    private void buildEasyMqttService() {
        try {
            // cleanSession(false) asks the broker to keep this client id's subscriptions and
            // queued QoS 1 messages between connections, and keepAliveInterval is in seconds; the
            // client id comes from AppUtils.getIMEI.
            mqttService = new EasyMqttService.Builder()
                    .autoReconnect(true)
                    .cleanSession(false)
                    .clientId(AppUtils.getIMEI(getApplicationContext()))
                    .serverUrl("wss://mqtt.example:8083")//wss协议
                    .keepAliveInterval(10)
                    .bulid(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("构建EasyMqttService对象异常");
        }
    }

    /**
     * mqtt连接
     */
    private void connectMqtt() {
        try {
            mqttService.connect(new IEasyMqttCallBack() {
                // Holds the last order number seen by this callback; only a repeat of the
                // immediately preceding order is skipped, not earlier ones.
                String out_trade_no = "";

                @Override
                public void messageArrived(String topic, String message, int qos) {
                    Logger.d("------msg--->" + message);
                    try {
                        // A message without out_trade_no throws on equals, and a payDate not in
                        // yyyy-MM-dd HH:mm:ss fails to parse; both land in the catch below and
                        // play nothing.
                        JSONObject jsonObject = JSON.parseObject(message);
                        String total_amount = jsonObject.getString("total_amount");
                        String channel = jsonObject.getString("channel");
                        String payDate = jsonObject.getString("payDate");
                        String newOutTradeNo = jsonObject.getString("out_trade_no");
                        if (!newOutTradeNo.equals(out_trade_no)) {
                            out_trade_no = newOutTradeNo;
                            //开始语音播放
                            //获取当前系统的时间：
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // Formatting and re-parsing the current time drops its milliseconds,
                            // matching the whole-second precision of payDate.
                            Date date = sdf.parse(sdf.format(new Date()));
                            //获取订单产生的时间：
                            Date orderTime = sdf.parse(payDate);
                            long orderAge = (date.getTime() - orderTime.getTime()) / 1000;
                            //orderAge 单位是"秒" 只有有效的订单我们才允许播放语音
                            Logger.d("minutes---------->" + orderAge);
                            // Age is in whole seconds, so a payDate of 12:00:00 still plays at
                            // 12:03:59 (239) but not at 12:04:00 (240); a payDate in the future
                            // gives a negative age and also plays.
                            if (orderAge < 4 * 60) {
                                //开始播放
                                Intent serviceIntent = new Intent(getApplicationContext(), MediaService.class);
                                // These extra keys must match the "price" and "channel" names
                                // MediaService reads.
                                serviceIntent.putExtra("price", total_amount);
                                serviceIntent.putExtra("channel", channel);
                                getApplicationContext().startService(serviceIntent);
                            }


                        }

                    } catch (Exception e) {
                        Logger.d("----->消息解析异常");
                        e.printStackTrace();
                    }

                }

                @Override
                public void connectionLost(Throwable cause) {
                    Logger.d("mqtt---->断开连接");

                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    Logger.d("mqtt---->推送消息完成");
                }

                @Override
                public void connectSuccess(IMqttToken asyncActionToken) {
                    Logger.d("mqtt---->连接成功");
                    // Subscribing uses both merchant ids, which onStartCommand set before
                    // connecting.
                    if (isConnected()) {
                        subscribe();
                    }
                }

                @Override
                public void connectFailed(IMqttToken asyncActionToken, Throwable exception) {
                    Logger.d("mqtt---->连接失败");

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("mqtt连接异常");
        }

    }

    /**
     * 订阅主题...
     */
    private void subscribe() {
        // For id 123 the topic is "+/123/#": any first level, the id as the second, and every
        // level below it.
        String topic_personal = "+/" + merchant_id_personal + "/#";
        String topic_industrial = "+/" + merchant_id_industrial + "/#";
        String[] topics;
        if (!BaseUtil.isNullorEmpty(merchant_id_personal) && !BaseUtil.isNullorEmpty(merchant_id_industrial)) {
            topics = new String[]{topic_personal, topic_industrial};
        } else if (!BaseUtil.isNullorEmpty(merchant_id_personal) && BaseUtil.isNullorEmpty(merchant_id_industrial)) {
            topics = new String[]{topic_personal};
        } else if (BaseUtil.isNullorEmpty(merchant_id_personal) && !BaseUtil.isNullorEmpty(merchant_id_industrial)) {
            topics = new String[]{topic_industrial};
        } else {
            // With neither id set, empty topic and QoS arrays are passed to subscribe.
            topics = new String[]{};
        }

        /**
         * 服务质量，使用默认值,消息至少发送一次
         */
        int[] qos = new int[topics.length];
        Arrays.fill(qos, 1);
        mqttService.subscribe(topics, qos);
        Logger.d("topics--->" + Arrays.toString(topics));

    }

    /**
     * 判断是否连接...
     */
    private boolean isConnected() {
        return mqttService.isConnected();
    }

}
