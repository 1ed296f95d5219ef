/*
 * Chains two ProgressExecutor tasks so that the second starts only after the first has finished.
 * This executor returns the first task's execute result as its own and passes it to the first
 * task's doResult. The context and the progress-dialog choice both come from the first task.
 */
package eb.android;

/**
 * 有顺序联系的两个异步线程 <br>
 * 
 * 用法：
 *   SeqExecutor&lt;T1, T2&gt; sqe = new SeqExecutor&lt;T1, T2&gt;(pe1, pe2, messageId) {} <br>
 *   sqe.start();
 */
public class SeqExecutor<D, T> extends ProgressExecutor<D> {

	private ProgressExecutor<D> firstExecutor;
	private ProgressExecutor<T> secondExecutor;

	public SeqExecutor(ProgressExecutor<D> pe1, ProgressExecutor<T> pe2, int messageId) {
		super(pe1.getContext(), messageId);
		firstExecutor = pe1;
		secondExecutor = pe2;
	}

	@Override
	public D execute() throws Exception {
		return firstExecutor.execute();
	}
	
	@Override
	public void doResult(D result) {
		firstExecutor.doResult(result);
		// The second task is started only here, after the first task's result has been handled,
		// which keeps the two tasks in order.
		secondExecutor.start();
	}
	
	@Override
	public boolean isShowProgressDialog() {
		return firstExecutor.isShowProgressDialog();
	}
	
}
