/*
 * Defines the single message class that AppEvenBus posts. A subscriber branches on getType and
 * casts getData to the payload that type carries.
 */
package com.fennevex.trading.king.utils.evenbus;

/**
 * Event payloads posted through AppEvenBus. The keys are plain numbers at the call sites:
 * 200/202 login state changed, 203 logged out, 302 challenge saved (data: Double rate),
 * 306 result shared, 600 adverts reloaded.
 */
public class EventBusKeyDefine {

    /**
     * One event: its numeric type and an optional payload, kept exactly as given.
     */
    public static class EventBusMsgData<T> {
        /**
         * The type and the payload reference are fixed once the event is built.
         */
        private final int type;
        private final T data;

        public EventBusMsgData(int type, T data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public T getData() {
            return data;
        }
    }
}
