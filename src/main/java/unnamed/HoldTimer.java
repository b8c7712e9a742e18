package unnamed;

/**
 * Fires periodic ticks to a listener while a button is held.
 */
public class HoldTimer implements Runnable {

	//
	// Member variables.
	//
	
    private volatile boolean stopRequested = false;
    private final int tickIntervalMs = 10;
    private boolean running;

	private static HoldTimer instance;
	
    private int tickCount;
    private BaseMenuController listener;
    private Thread thread;

    //
    // Public methods.
    //
    
	/**
	 * HoldTimer uses a singleton pattern.
	 * @return the singleton instance
	 */
	public static HoldTimer getInstance() {
		if(instance == null) {
			instance = new HoldTimer();
		}
		
		return instance;
	}

	/**
	 * Fires ticks at approximately 10ms intervals.
	 */
	public void run() {
		
		while(ScreenManager.running) {
			
		    // Checked under the lock start() holds, so a start arriving first clears the request
		    // and this thread carries on with the new listener.
		    synchronized(this) {
		        if(stopRequested) {
		            running = false;
		            break;
		        }
		    }
		    
			try {
				// Ticks come about every 10 ms plus the listener's own time, so they drift.
				Thread.sleep(tickIntervalMs);
			} catch(InterruptedException ioe) {
			    // An interrupt, as from destroy, ends the thread without a further tick.
			    running = false;
					ioe.printStackTrace();
					return;
			}
			
			try {
				// A listener exception ends the thread; tickCount restarts at 0 on each start.
				listener.onHoldTimerTick(tickCount++);
			} catch(Exception e) {
			    e.printStackTrace();
                running = false;
			    break;
			}
		}
	}

   /**
    * Requests that the timer stop.
    */
    public void stop() {
        stopRequested = true;
    }
    	
	/**
	 * Starts the timer and forwards its ticks to the listener.
	 * Does nothing if the timer is already running.
	 */
	public void start(BaseMenuController listener) {
		
		synchronized(this) {
			if(running && !stopRequested) return;
			
			this.listener = listener;
			tickCount = 0;
			stopRequested = false;
			// a thread told to stop but still sleeping carries on with the new hold
			if(running) return;
	        running = true;
            thread = new Thread(this);
            thread.start();
		}
	}
    
    public void destroy() {
        stop();
        
        if(thread != null) {
            thread.interrupt();
        	try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			thread = null;
        }
    }
}
