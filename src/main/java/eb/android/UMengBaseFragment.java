/*
 * Fragment base that sends MobclickAgent page and session events. It names the page after its
 * hosting activity's class and otherwise mirrors UMengBaseActivity.
 */
package eb.android;

import com.dortavo.jsxx.imc.android.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计Fragment
 *
 */
public  class UMengBaseFragment extends BaseFragment {
	
	@Override
	public void onResume() {
		super.onResume();
		
		try {
		    // The name comes from the host activity, not the fragment. For example,
		    // "x.MainActivity@5f" gives "MainActivity". A null activity throws here and is caught.
		    String apName = getActivity().toString();
		    apName = apName.substring(apName.lastIndexOf(".")+1, apName.indexOf("@"));
		    MobclickAgent.onPageStart(apName);	
		} catch (Throwable e) {
			e.printStackTrace();
		}
        // This runs even when the page name failed, with whatever getActivity returns.
        MobclickAgent.onResume(getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		try {
		    String apName = getActivity().toString();
		    apName = apName.substring(apName.lastIndexOf(".")+1, apName.indexOf("@"));
		    MobclickAgent.onPageEnd(apName);	
		} catch (Throwable e) {
			e.printStackTrace();
		}
        MobclickAgent.onPause(getActivity());
	}
	@Override
	protected void lazyLoad() {
		
	}
}
