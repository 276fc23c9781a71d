/*
 * Holds one event record with a start time, an end time, an event code and a status. The fields
 * are package-private, so code in this package can read or write them without the accessors.
 */
package norrira.com.cn.zhxq.bean.monitor;

public class EventSet
{
    public EventSet()
    {

    }
    /**
     * Stores the values as given, without checking that end is after start.
     */
    public EventSet(long start, long end, int event, int status)
    {
        startutctime = start;
        endutctime = end;
        this.event = event;
        this.status = status;
    }
    /**
     * Longs, so the class sets no unit or range on the times.
     */
    long startutctime;
    long endutctime;
    int event;
    int status;
    public long getStartutctime()
    {
        return startutctime;
    }
    public void setStartutctime(long startutctime)
    {
        this.startutctime = startutctime;
    }
    public long getEndutctime()
    {
        return endutctime;
    }
    public void setEndutctime(long endutctime)
    {
        this.endutctime = endutctime;
    }
    public int getEvent()
    {
        return event;
    }
    public void setEvent(int event)
    {
        this.event = event;
    }
    public int getStatus()
    {
        return status;
    }
    public void setStatus(int status)
    {
        this.status = status;
    }
}
