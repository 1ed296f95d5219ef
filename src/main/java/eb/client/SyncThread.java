/*
 * Runs doMethod() on a new thread while execute() blocks the caller until it finishes, then
 * returns its result or rethrows its exception in the caller. Since execute() starts the thread,
 * each instance can run only once.
 */
package eb.client;

public abstract class SyncThread<T,E extends Throwable> extends Thread{
	private boolean isFinish = false;
	private final Object LOCK = new Object();
	
	private E ex;
	private T returnValue;
	@Override
	public final void run(){
		isFinish = false;
		synchronized(LOCK){
			try{
				returnValue = doMethod();
			}catch(Throwable e){
				ex = (E)e;
			}
			isFinish = true;
			LOCK.notifyAll();
		}
	}
	private void waiting(){
		if(!isFinish)
			synchronized(LOCK){
				if(!isFinish)
					try{
						LOCK.wait();
					}catch(Throwable e){}
			}
	}
	public T execute()throws E{
		this.start();
		waiting();
		if(ex!=null) throw ex;
		return returnValue;
	}
	public abstract T doMethod() throws E;
}
