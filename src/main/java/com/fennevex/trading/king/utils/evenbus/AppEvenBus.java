/*
 * Wraps each app event as an EventBusMsgData with a numeric type and posts it on the default
 * EventBus; subscribers tell events apart by type.
 */
package com.fennevex.trading.king.utils.evenbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts app events on the default EventBus (not sticky). A post made while another event is
 * being delivered on the same thread is queued until that delivery ends.
 */
public class AppEvenBus {

    private static final AppEvenBus INSTANCE = new AppEvenBus();

    private AppEvenBus() {
    }

    public static AppEvenBus getInstance() {
        return INSTANCE;
    }

    public void sendDataEventBus(int type) {
        // No payload: subscribers get null from getData.
        sendDataEventBus(type, null);
    }

    /**
     * data reaches subscribers unchanged, so a double argument arrives as a boxed Double.
     */
    public void sendDataEventBus(int type, Object data) {
        EventBus.getDefault().post(new EventBusKeyDefine.EventBusMsgData<>(type, data));
    }
}
