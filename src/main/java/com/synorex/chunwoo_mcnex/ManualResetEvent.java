/*
 * Gate that threads block on until another thread calls set; it then stays open for every later
 * waiter until reset closes it.
 */
package com.synorex.chunwoo_mcnex;

public class ManualResetEvent {
    private volatile boolean m_signaled;
    private final Object m_monitor;

    public ManualResetEvent(boolean initialSignaledState) {
        m_signaled = initialSignaledState;
        m_monitor = new Object();
    }

    public boolean isSignaled() {
        return m_signaled;
    }

    public void set() {

        synchronized (m_monitor) {
            m_signaled = true;
            // The flag is set and waiters are notified under the monitor, so a waiter that has
            // just checked the flag inside waitOne cannot miss the signal.
            m_monitor.notifyAll();
        }

    }

    public void reset() {
        m_signaled = false;
    }


    public void waitOne() throws InterruptedException {

        waitOne(Long.MAX_VALUE);
    }


    public boolean waitOne(final long waitTime) throws InterruptedException {


        synchronized (m_monitor) {

            if (m_signaled) {
                return true;
            }
            // A waitTime of 0 means wait with no limit. The flag is read again afterwards because
            // wait can also end by timeout or by a spurious wakeup.
            m_monitor.wait(waitTime);

            return m_signaled;
        }
    }
}
