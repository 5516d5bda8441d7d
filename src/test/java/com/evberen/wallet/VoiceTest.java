package com.evberen.wallet;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.evberen.wallet.service.MediaService;
import com.evberen.wallet.service.MqttService;
import com.evberen.wallet.utils.NumberToCN;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Payment voice: MQTT notices from the stand-in's broker spoken by MediaService. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private static final String PHONE = "13800138012";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private AppDriver driver;
    /**
     * Kept so tearDown can destroy the service; it stays null if setUp fails before building it.
     */
    private ServiceController<MqttService> mqtt;
    private String merchant;
    private String industrial;
    /**
     * Filled by play's create listener with each MediaPlayer's shadow, in creation order.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** From the app's start as an activated user of both merchant kinds who allows the phone permission, to the subscriptions. */
    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        // Activated with two type codes; both merchant ids are then read from platform_info for
        // the topic filters.
        server.activateUser(PHONE, "10", "20");
        merchant = server.user(PHONE).getJSONObject("platform_info").getString("merchant_id_personal");
        industrial = server.user(PHONE).getJSONObject("platform_info").getString("merchant_id_industrial");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        driver = new AppDriver().logIn(server, PHONE);
        // Robolectric only records started services, so the test takes the first one after login,
        // checks it is MqttService and builds it from that intent.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MqttService.class.getName(), intent.getComponent().getClassName());
        mqtt = Robolectric.buildService(MqttService.class, intent).create().startCommand(0, 1);
        // Each id needs its own filter +/<id>/#, which matches any first topic level and
        // everything below the id.
        driver.runUntil("the subscriptions", () -> server.subscribed("+/" + merchant + "/#")
                && server.subscribed("+/" + industrial + "/#"), 10000);
    }

    @After
    public void tearDown() {
        if (mqtt != null) {
            mqtt.destroy();
        }
    }

    @Test
    public void aPaymentIsSpokenChannelThenAmount() throws Exception {
        // 1234.56 via 微信支付 becomes price 123456 with the point dropped and channel wechat, spoken
        // as wechat, 1 thousand 2 hundred 3 ten 4, point, 5 6, yuan.
        server.recordPayment(PHONE, "1234.56", "微信支付", "0.00", null);
        Intent media = nextMediaService();
        assertEquals("123456", media.getStringExtra("price"));
        assertEquals("wechat", media.getStringExtra("channel"));
        assertEquals(Arrays.asList(R.raw.voice_wechat, R.raw.voice_1, R.raw.voice_thousand, R.raw.voice_2,
                R.raw.voice_hundred, R.raw.voice_3, R.raw.voice_ten, R.raw.voice_4, R.raw.voice_point,
                R.raw.voice_5, R.raw.voice_6, R.raw.voice_yuan),
                play(Robolectric.buildService(MediaService.class, media).create(), media));
    }

    @Test
    public void aPaymentDuringAnotherIsSpokenAfterItAndEachPlayerIsReleased() throws Exception {
        server.notifyPayment(merchant, "100", "alipay");
        Intent first = nextMediaService();
        // The second notice starts 250 ms after the first, when only two or three of the first's
        // 100 ms clips can have played, yet its clips must all follow the first's.
        server.notifyPayment(industrial, "200", "wechat");
        Intent second = nextMediaService();
        List<Integer> expected = new ArrayList<>(NumberToCN.getArray("100", "alipay"));
        expected.addAll(NumberToCN.getArray("200", "wechat"));
        ServiceController<MediaService> media = Robolectric.buildService(MediaService.class, first).create();
        assertEquals(expected, play(media, first, second));
        // Every player the service created must be released, which the shadow reports as
        // State.END.
        for (ShadowMediaPlayer p : players) {
            assertEquals(ShadowMediaPlayer.State.END, p.getState());
        }
        media.get().onStartCommand(null, 0, 3); // restarted by the system after being killed
    }

    @Test
    public void aRepeatedOrderIsNotSpoken() {
        JSONObject first = server.notifyPayment(merchant, "100", "alipay");
        nextMediaService();
        // The second notice reuses the first order's out_trade_no, so the next service started
        // after the first must carry 300.
        server.notifyPayment(merchant, "200", "alipay", first.getString("out_trade_no"), null);
        server.notifyPayment(merchant, "300", "alipay");
        assertEquals("300", nextMediaService().getStringExtra("price"));
    }

    @Test
    public void anOrderFourMinutesOldIsNotSpoken() {
        // 240000 ms is four minutes; that notice must start nothing, so the next service carries
        // 300.
        String old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 240000));
        server.notifyPayment(merchant, "200", "alipay", null, old);
        server.notifyPayment(merchant, "300", "alipay");
        assertEquals("300", nextMediaService().getStringExtra("price"));
    }

    private Intent nextMediaService() {
        // A one-slot array lets the lambda hand out the intent; each poll consumes one started
        // intent, so calls return them in order.
        Intent[] next = new Intent[1];
        driver.runUntil("MediaService to start", () -> (next[0] = shadowOf(app).getNextStartedService()) != null, 10000);
        assertEquals(MediaService.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Runs MediaService on the intents, a quarter second apart, with every clip lasting 100 ms; the
     * clips in the order played.
     */
    private List<Integer> play(ServiceController<MediaService> service, Intent... intents) throws Exception {
        // Registers every raw resource, by its android.resource URI, as 100 ms long with no
        // preparation delay, so any clip the service loads can play.
        for (Field f : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName()
                    + "/" + f.getInt(null)), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (int i = 0; i < intents.length; i++) {
            // Start ids count up from 1, one per intent.
            service.withIntent(intents[i]).startCommand(0, i + 1);
            shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
        }
        // Ten seconds of looper time is far past the longest queue here, the first test's 12 clips
        // taking 1.2 s.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        List<Integer> clips = new ArrayList<>();
        for (ShadowMediaPlayer p : players) {
            // Players with no resource id set are skipped, so only clips loaded from raw resources
            // are returned.
            if (p.getSourceResId() != 0) {
                clips.add(p.getSourceResId());
            }
        }
        return clips;
    }
}
