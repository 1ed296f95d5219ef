package com.dortavo.jsxx.imc.android;

import android.os.Bundle;

/**
 * Fragment that can handle the back key itself. Its host activity must implement
 * BackHandlerInteface.
 */
public  abstract class BackHandlerFragment extends BaseFragment
{
    public BackHandlerInteface mBackHandledInterface;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fails fast in onCreate, so a host that cannot receive setSelectedFragment is caught at
        // once.
        if (!(getActivity() instanceof BackHandlerInteface))
        {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else
        {
            this.mBackHandledInterface = (BackHandlerInteface) getActivity();
        }
        
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }
    /**
	 * 当View前被显示时回调
	 */
	@Override
	protected void onVisible(){
		// 告诉FragmentActivity，当前Fragment在栈顶
		if(mBackHandledInterface!=null){
		    mBackHandledInterface.setSelectedFragment(this);
		}
	}

    /**
     * If you return true the back press will not be taken into account, otherwise the default back press 
     * behaviour will be used.
     * 如果Fragment处理返回键则返回true
     */
    public abstract boolean onBackPressed();
    

}
