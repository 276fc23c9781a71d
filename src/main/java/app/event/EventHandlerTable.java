/*
 * Builds the dispatch table for the call state machine. Each EventPacket row pairs a stage number
 * (first argument) and an event code (second argument) with the listener for that pair. The stage
 * numbers follow the section comments, from 0 for idle through 7 for ending, plus 9 for others; no
 * row uses stage 8. One event code can go to a different listener at each stage. For example, 261
 * goes to TryingCancelEventHandler at stage 1, RingCancelHandler at stage 2 and
 * MonitorCancelEventHandler at stage 3.
 */
package app.event;

import app.push.model.EventPacket;

/**
 * 状态机事件处理table
 */

public class EventHandlerTable {

    /**
     * Every listener is created once, when the class is first initialized, and each row holds its
     * own instance. So stages 3 and 4 each get a separate MonitorAliveEventHandler and
     * MonitorReconnectHandler. No event code appears twice within a stage, so each (stage, code)
     * pair names at most one listener. Keep that true when adding rows. Stage 4 has no section
     * comment. It reuses the monitor listeners for 293 and 260 and adds PlayMedia listeners for
     * 261 and 512.
     */
    public static final EventPacket[] handlers = {
            /**
             * 空闲态
             */
            new EventPacket(0, 256, new IdleInviteHandler()),
            new EventPacket(0, 262, new IdleAppInviteEventHandler()),
            new EventPacket(0, 257, new IdleMonitorEventHandler()),
            new EventPacket(0, 295, new IdlePlayMediaHandler()),

            /**
             * 初始阶段
             */
            new EventPacket(1, 261, new TryingCancelEventHandler()),
            new EventPacket(1, 273, new TryingBusyHandler()),
            new EventPacket(1, 274, new TryingAckNoHandler()),
            new EventPacket(1, 272, new TryingAckOkHandler()),
            new EventPacket(1, 512, new TryingTimeOutHandler()),

            /**
             *  振铃阶段
             */
            new EventPacket(2, 263, new RingRecordHandler()),
            new EventPacket(2, 261, new RingCancelHandler()),
            new EventPacket(2, 258, new RingHookHandler()),
            new EventPacket(2, 274, new RingAckNoHandler()),
            new EventPacket(2, 272, new RingAckOkEventHandler()),
            new EventPacket(2, 273, new RingAckBusyEventHandler()),
            new EventPacket(2, 512, new RingTimeOutHandler()),
            new EventPacket(2, 288, new RingOpenVideoHandler()),
            new EventPacket(2, 289, new RingCloseVideoEventHandler()),
            new EventPacket(2, 290, new RingOpenDoorHandler()),
            new EventPacket(2, 293, new RingAliveHandler()),
            new EventPacket(2, 260, new RingReconnectHandler()),

            /**
             * 发起监视阶段
             */
            new EventPacket(3, 258, new MonitorHookHandler()),
            new EventPacket(3, 290, new MonitorOpenDoorHandler()),
            new EventPacket(3, 261, new MonitorCancelEventHandler()),
            new EventPacket(3, 274, new MonitorAckNoEventHandler()),
            new EventPacket(3, 272, new MonitorAckOkHandler()),
            new EventPacket(3, 273, new MonitorAckBusyHandler()),
            new EventPacket(3, 512, new MonitorTimeOutEventHandler()),
            new EventPacket(3, 259, new MonitorHookNotifyHandler()),
            new EventPacket(3, 293, new MonitorAliveEventHandler()),
            new EventPacket(3, 260, new MonitorReconnectHandler()),

            new EventPacket(4, 272, new MonitorAckOkEventHandler()),
            new EventPacket(4, 261, new PlayMediaCancelHandler()),
            new EventPacket(4, 512, new PlayMediaTimeOutEventHandler()),
            new EventPacket(4, 293, new MonitorAliveEventHandler()),
            new EventPacket(4, 260, new MonitorReconnectHandler()),

            /**
             * 连接阶段
             */
            new EventPacket(5, 261, new ConnectingCancelHandler()),
            new EventPacket(5, 272, new ConnectingAckOkHandler()),
            new EventPacket(5, 274, new ConnectingAckNoEventHandler()),
            new EventPacket(5, 512, new ConnectingTimeOutEventHandler()),
            new EventPacket(5, 293, new ConnectingAliveEventHandler()),


            /**
             * 流媒体交互阶段
             */
            new EventPacket(6, 261, new StreamRunningCancelHandler()),
            new EventPacket(6, 274, new StreamRunningAckNoHandler()),
            new EventPacket(6, 272, new StreamRunningAckOkEventHandler()),
            new EventPacket(6, 273, new StreamRunningAckBusyHandler()),
            new EventPacket(6, 512, new StreamRunningTimeOutHandler()),
            new EventPacket(6, 288, new StreamRunningOpenVideoEventHandler()),
            new EventPacket(6, 289, new StreamRunningCloseVideoHandler()),
            new EventPacket(6, 290, new StreamRunningOpenDoorHandler()),
            new EventPacket(6, 293, new StreamRunningAliveHandler()),
            new EventPacket(6, 260, new StreamRunningReconnectHandler()),

            /**
             * 结束阶段
             */
            new EventPacket(7, 272, new TerminatingAckOkHandler()),
            new EventPacket(7, 261, new TerminatingCancelHandler()),
            new EventPacket(7, 512, new TerminatingTimeOutHandler()),

            /**
             * 其他
             */
            new EventPacket(9, 272, new EndAckOkHandler()),
    };

}
