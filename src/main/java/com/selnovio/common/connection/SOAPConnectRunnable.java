/*
 * Abstract Runnable that adds finish, progress and stop queries; its default run does nothing.
 */
package com.selnovio.common.connection;

public abstract class SOAPConnectRunnable implements Runnable {

    public abstract boolean isFinished();

    public abstract int getReadPer();

    public abstract boolean doStop();

    @Override
    public void run() {
    }

}
