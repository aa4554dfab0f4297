/*
 * Keeps a clock offset taken from a server Date and adds it to the local clock to give server time
 * in whole seconds.
 */
package util;

import java.util.Date;

/**
 * 服务器时间（秒）：本机时钟加上最近一次服务器应答 Date 头给出的偏差
 */
public class ServerTimeManager {
    private static final ServerTimeManager INSTANCE = new ServerTimeManager();
    /**
     * Volatile, so an offset written by update on one thread is seen by getServerTime on another.
     */
    private volatile long offset;

    public static ServerTimeManager getInstance() {
        return INSTANCE;
    }

    public void update(Date serverDate) {
        // A null date leaves the previous offset in place, which is zero until the first update.
        if (serverDate != null) offset = serverDate.getTime() - System.currentTimeMillis();
    }

    public int getServerTime() {
        return (int) ((System.currentTimeMillis() + offset) / 1000);
    }
}
