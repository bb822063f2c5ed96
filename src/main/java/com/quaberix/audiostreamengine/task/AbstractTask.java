package com.quaberix.audiostreamengine.task;

/**
 *  Base class for creating thread in separate class with many callbacks
 */
abstract class AbstractTask implements Runnable {

    ///////////////////////
    //      Private     //
    //////////////////////

    private volatile boolean isTaskRunning = false;
    private volatile Thread workerThread;

    ///////////////////////
    //      Public      //
    //////////////////////

    public AbstractTask() { }

    /**
     *  Method for identifying thread running process
     *
     * @return true if thread is running
     */
    public boolean isRunning() {
        // The flag is set by start() on the caller's thread and cleared by stop(). The worker
        // thread reads it in run().
        return isTaskRunning;
    }

    /**
     *  Initializing new thread or be ignored
     *  Method will return true if thread was created
     *
     * @return true if thread was created
     */
    public boolean start(){
        boolean status = false;
        // The flag is set before the thread is created, so a second start() returns false instead
        // of launching another worker.
        if ( !isRunning() ) {
            isTaskRunning = true;
            workerThread = new Thread(this, getTaskName());
            workerThread.start();
            status = true;
        }
        return status;
    }

    /**
     *  Stop thread process or be ignored if thread is finished or is not started
     *  Method will return true if thread was stopped
     *
     * @return true if thread was stopped
     */
    public boolean stop() {
        boolean status = false;
        // This only clears the flag and does not wait. The worker finishes its current loop() call
        // and then runs onAfter() on its own thread.
        if ( isRunning() ) {
            isTaskRunning = false;
            workerThread = null;
            status = true;
        }
        return status;
    }

    /**
     * A worker from an earlier start() keeps the lock until its onAfter is done, so a new worker
     * never shares the socket and device with it.
     */
    @Override
    public synchronized void run() {
        // The lifecycle runs on the worker thread: onBefore once, loop() while the flag is set and
        // this thread is still the task's worker, then onAfter once.
        onBefore();
        while (isTaskRunning && workerThread == Thread.currentThread()) {
            try {
                loop();
            } catch (Exception e) {
                e.printStackTrace();
                stop();
            }
        }
        onAfter();
    }

    /////////////////////////
    //      Abstract      //
    ///////////////////////

    /**
     * Define thread name which is will be shown in process
     *
     * @return string of thread name
     */
    public abstract String getTaskName();

    /**
     *  It is time-consuming task with infinite loop
     */
    protected abstract void loop();

    /**
     *  It is start-up callback method for preparing to start loop() process
     */
    protected abstract void onBefore();

    /**
     *  It is shutdown callback method for finishing loop() process
     */
    protected abstract void onAfter();

}
