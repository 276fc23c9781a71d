/*
 * Callback contract that handles one EventInfo and may throw IOException.
 */
package intercom.event;

import com.telvozo.cloud.intercom.entity.EventInfo;

import java.io.IOException;


/**
 * 该类为事件监听器
 *
 */

public interface EventListener {

    void handleEvent(EventInfo info) throws IOException;

}
