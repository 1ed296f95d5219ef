/*
 * Demo Activity that records speech and sends it to a scoring engine in two modes, a word test and
 * a sentence test, sharing one engine, recorder and set of state fields. A start button rebuilds
 * the engine config and request params, starts a session, launches a timer thread and streams
 * recorder audio into the engine. A stop button, the timer or an error result ends the session.
 * Results arrive through the engine callback, are formatted by setResult and shown on the UI
 * thread in the view of the active mode. The status field is shared between the UI thread and the
 * timer thread.
 */
package tt.ttdemoforsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tt.AIRecorder;
import tt.AiUtil;
import tt.SkEgn;

public class TestVoice extends Activity
{
	//全局参数配置
	private final String cloudServer   = "ws://gray.17kouyu.com:8090";
	private final String appkey        = "YOUR_APP_KEY";
	private final String secretkey     = "YOUR_SECRET_KEY";
	private final String cloudprovision = "skegn.provision";
	/**
	 * Static, so the engine handle outlives this Activity; initVoice creates it once and later starts reuse it.
	 */
	private static long engine = 0;//存放引擎实例
	private AIRecorder recorder;
	
	//界面UI组件
	private Button         btnStart;
	private Button         btnStop;
	private Button 	       btnStart2;
	private Button         btnStop2;
	private TextView       tvAnswer;
	private TextView       tvAnswer2;
	private EditText       tvWord;

	private enum engine_status {
		IDLE, RECORDING, STOP
	}

	//全局变量
	private String  serverType;
	private String 	coreType;
	private String 	refText;
	private String  question;
	private String  qType;
	/**
	 * Seconds allowed for the current recording before the timer thread stops it; recomputed at
	 * each successful start.
	 */
	private float 	recordDuration = 0;
	/**
	 * Start time in seconds, taken from currentTimeMillis, which the timer thread subtracts from
	 * the current time.
	 */
	private double  recordStartTime = 0;
	private String 	currentEngine;
	/**
	 * Active mode: 0 none, 1 word test, 2 sentence test. setResult picks tvAnswer or tvAnswer2 by
	 * it and then resets it to 0.
	 */
	private int flag;
	/**
	 * Becomes RECORDING on a successful start, and STOP from a stop button, the timer, an error
	 * result or onDestroy; the timer loop exits when it sees STOP.
	 */
	engine_status status = engine_status.IDLE;
	JSONObject cfg = null;
	JSONObject params = null;

	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_voice);
		
		init();
	    initListener();

	}

	/** 
	 *@function 初始化UI
	 */
	private void init(){
	    // Only fields are reset here; cfg, params and the recorder are built later by initVoice on
	    // each start press.
	    recorder = null;
	    cfg = null;
	    params = null;
	    serverType = "英文单词评测1";
	    coreType = "en.word.score";
	    refText = "hello";
	    question = null;
 		qType = null;
		flag = 0;

		//words
		tvWord = (EditText) this.findViewById(R.id.tv_word);
		tvAnswer = (TextView) this.findViewById(R.id.tv_answer);
		tvWord.setText("hello");


		btnStart = (Button) this.findViewById(R.id.btn_start);
		btnStop = (Button) this.findViewById(R.id.btn_stop);

		btnStart.setText("单词Start");
		btnStop.setText("单词Stop");
		btnStop.setVisibility(View.GONE);

		//sentence
		tvAnswer2 = (TextView) this.findViewById(R.id.tv_answer2);


		btnStart2 = (Button) this.findViewById(R.id.btn_start2);
		btnStop2 = (Button) this.findViewById(R.id.btn_stop2);
		btnStart2.setText("语句Start");
		btnStop2.setText("语句Stop");
		btnStop2.setVisibility(View.GONE);
	}

	/** 
	 *@function 响应UI事件
	 */
	private void initListener()
	{
		btnStart.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v){
				// A press is ignored while a sentence test holds flag 2; setResult clears the flag
				// back to 0.
				if(flag==2)
					return;
				flag=1;

				btnStart.setVisibility(View.GONE);
				btnStop.setVisibility(View.VISIBLE);

				refText = tvWord.getText().toString();
				coreType = "en.word.score";
				// initVoice runs on every start, rebuilding cfg and params from the current
				// coreType and refText, so they must be set first.
				initVoice();

				byte[] id = new byte[64];
				// skegn_start fills id with the session id as NUL-padded bytes; a nonzero return
				// means no session, so no timer or recording starts.
				int rv = SkEgn.skegn_start(engine, params.toString(), id, callback,TestVoice.this);
				if(rv != 0)
				{
					setResult("skegn_start failed");
				}
				else
				{
					recordStartTime = (double)System.currentTimeMillis() / 1000;
					// The limit is 0.6 s per counted word plus 2 s, or per counted Hanzi for other
					// core types; if getWordCount returns 5, the limit is 5 × 0.6 + 2 = 5 seconds.
					if(coreType.contains("en."))
					{
						if(refText == null)
							recordDuration = 30;
						else
							recordDuration = (AiUtil.getWordCount(refText) * 0.6f) + 2;
					}
					else
					{
						recordDuration = (AiUtil.getHanziCount(refText) * 0.6f) + 2;
					}

					status = engine_status.RECORDING;
					// status is set to RECORDING before the timer starts, since the timer loop
					// exits at once when it sees STOP.
					new Thread(timerRunnable).start();

					// trim strips the NUL padding of the 64-byte id buffer, so the file name holds
					// only the session id.
					String wavPath=AiUtil.getFilesDir(getApplicationContext()).getPath()+"/record/"+new String(id).trim()+".wav";
					// Each captured audio chunk is fed straight into the engine for the running
					// session.
					recorder.start(wavPath,new AIRecorder.Callback(){
						@Override
						public void run(byte[] data, int len){
							SkEgn.skegn_feed(engine, data, len);
						}
					});
				}
			}
		});
		
		btnStop.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v){
				btnStart.setVisibility(View.VISIBLE);
				btnStop.setVisibility(View.GONE);

				recorder.stop();
				SkEgn.skegn_stop(engine);
				// Setting STOP also ends the timer thread's loop at its next check.
				status = engine_status.STOP;
			}
		});

		// Same flow as the word start, but with the sentence core type and guarded against flag 1;
		// it reads the same tvWord text.
		btnStart2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v){
				if(flag==1)
					return;
				flag=2;

				btnStart2.setVisibility(View.GONE);
				btnStop2.setVisibility(View.VISIBLE);


				refText = tvWord.getText().toString();
				coreType = "en.sent.score";
				initVoice();

				byte[] id = new byte[64];
				int rv = SkEgn.skegn_start(engine, params.toString(), id, callback,TestVoice.this);
				if(rv != 0)
				{
					setResult("skegn_start failed");
				}
				else
				{
					recordStartTime = (double)System.currentTimeMillis() / 1000;
					if(coreType.contains("en."))
					{
						if(refText == null)
							recordDuration = 30;
						else
							recordDuration = (AiUtil.getWordCount(refText) * 0.6f) + 2;
					}
					else
					{
						recordDuration = (AiUtil.getHanziCount(refText) * 0.6f) + 2;
					}

					status = engine_status.RECORDING;
					new Thread(timerRunnable).start();

					String wavPath=AiUtil.getFilesDir(getApplicationContext()).getPath()+"/record/"+new String(id).trim()+".wav";
					recorder.start(wavPath,new AIRecorder.Callback(){
						@Override
						public void run(byte[] data, int len){
							SkEgn.skegn_feed(engine, data, len);
						}
					});
				}
			}
		});

		btnStop2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v){
				btnStart2.setVisibility(View.VISIBLE);
				btnStop2.setVisibility(View.GONE);

				recorder.stop();
				SkEgn.skegn_stop(engine);
				status = engine_status.STOP;
			}
		});
	}

	/** 
	 *@function 初始化引擎
	 */
	private void initVoice()
	{
		cfg = new JSONObject();
		try
		{
			cfg.put("appKey",     appkey);
			cfg.put("secretKey",  secretkey);
			cfg.put("cloud", new JSONObject("{\"server\": \"" + cloudServer + "\", serverList:\"\"}"));
					
			// The provision asset is copied to external files storage on every call so the engine
			// config can name it by file path.
			InputStream is=getAssets().open(cloudprovision);
			File file=new File(AiUtil.externalFilesDir(this), cloudprovision);
            AiUtil.writeToFile(file, is);
            is.close();

			cfg.put("provision",  file.getAbsolutePath());
			// The serial number is only printed; cfg itself is not changed by it.
			String sn = getSerialNumber(cfg.toString());
			System.out.println(sn);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		// A failed creation leaves engine at 0, so the next start tries again; once nonzero, later
		// calls skip creation.
		if(engine == 0)
			engine = SkEgn.skegn_new(cfg.toString(), TestVoice.this);
		if(engine != 0)
		{
			currentEngine = new String(serverType);
		}
		else
		{
			setResult("create engine failed");
		}

		recorder = AIRecorder.getInstance();

		//组装请求参数，build start params
		params = new JSONObject();
		try {
			// Audio settings sent with each session: wav at 16000 Hz, 2-byte samples, one channel,
			// speex compression.
			JSONObject audio = new JSONObject("{"
					+ "\"audioType\": \"wav\","
					+ "\"sampleBytes\": 2,"
					+ "\"sampleRate\": 16000,"
					+ "\"channel\": 1,"
					+ "\"compress\": \"speex\""
				+ "}");
			
			params.put("app", new JSONObject("{\"userId\":\"userId0\"}"));
			params.put("coreProvideType", "cloud");
			

			JSONObject request = new JSONObject();
			// dict_type is added only for word scoring, qClass and qType only for core types
			// containing open, and refText only when it is set.
			if(coreType.equals("en.word.score"))
			{
				request.put("dict_type", "KK"); //单词评测的音标字典
			}
			request.put("coreType", coreType);
			request.put("attachAudioUrl", 1);
			if(refText != null)
			{
				if(coreType.contains("open"))
				{
					request.put("qClass", 2);
					request.put("qType", Integer.parseInt(qType));
				}
				request.put("refText", refText); //评测试题文本
			}
		
			params.put("audio",   audio);
			params.put("request", request);
			System.out.println(params.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 *@function 获取设备唯一能标识（仅供参考，建议根据自身需求获取对应的设别标识）
	 *@param cfg: start配置json
	 *@return 返回设备鉴权序列号string
	 */
    @SuppressLint("NewApi")
	private String getSerialNumber(String cfg)
	{
		byte bSN[] = new byte[64];
		JSONObject cfg_json = null;

		// The engine writes the device id into the 64-byte buffer; trim drops its NUL padding.
		SkEgn.skegn_get_device_id(bSN, TestVoice.this);
		try {
			cfg_json = new JSONObject(cfg);
			cfg_json.put("deviceId", (new String(bSN)).trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The config is copied into a 1024-byte zero-padded buffer, cut at 1024 bytes if longer,
		// which skegn_opt reads and overwrites. A positive return is the answer length; otherwise
		// the whole buffer, padding included, becomes the string.
		byte[] nCfg = Arrays.copyOf(cfg_json.toString().getBytes(), 1024);
		int retBytes = SkEgn.skegn_opt(0, 6, nCfg, 1024);
		if(retBytes > 0){
			return new String(nCfg, 0, retBytes);
		}else{
			return new String(nCfg);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Only a running session is cancelled; the static engine itself stays for later instances.
		if(engine != 0)
		{
			if(status == engine_status.RECORDING)
			{
				SkEgn.skegn_cancel(engine);
				status = engine_status.STOP;
			}
		}
		if(recorder != null)
		{
			recorder.stop();
			recorder = null;
		}
	}

	/**
	 *@function 显示评测结果
	 *@param text：评测结果json
	 */
	private void setResult(String text)
	{
		String infostring = "";
		JSONObject json;

		// Text that is not JSON, such as the failure messages passed in directly, throws
		// JSONException here, leaving infostring empty so the raw text is shown.
		try {
			json = new JSONObject(text);
			if(json != null && json.has("result"))
			{
				JSONObject resultjson = json.getJSONObject("result");

				if(resultjson.has("overall"))
					infostring += "总    分: " + resultjson.getString("overall") + "\n";
				if(resultjson.has("integrity"))
					infostring += "完整度: " + resultjson.getString("integrity") + "\n";
				if(resultjson.has("recognition"))
					infostring += "识别结果: " + resultjson.getString("recognition") + "\n";
				if(resultjson.has("confidence"))
					infostring += "匹配度: " + resultjson.getString("confidence") + "\n";
				if(resultjson.has("fluency"))
					infostring += "流利度: " + resultjson.getString("fluency") + "\n";
				
				if(resultjson.has("pronunciation"))
					infostring += "发音得分：" + resultjson.getString("pronunciation") + "\n";
				if(resultjson.has("speed"))
					infostring += "语速：" + resultjson.getString("speed") + " 词/分\n";
				if(resultjson.has("rear_tone"))
				{
					// Sentence-end tone is shown only for sentence scoring with an overall score
					// above 0.
					if(coreType.equals("en.sent.score") && resultjson.getInt("overall") > 0)
						infostring += "句末语调：" + resultjson.getString("rear_tone") + "\n";
				}

				if(coreType.equals("en.word.score"))
				{
					infostring += "音素得分：/";
					// Each phoneme adds name, colon, score and a slash; phonemes h 90 and e 80
					// give /h:90 /e:80 /.
					JSONArray phonemeArray = resultjson.getJSONArray("words")
							.getJSONObject(0).getJSONArray("phonemes");
					for(int i = 0; i < phonemeArray.length(); i++){
						infostring += phonemeArray.getJSONObject(i).getString("phoneme") +
								":" + phonemeArray.getJSONObject(i).getString("pronunciation") + " /";
					}
					infostring += "\n";
				}
				else if(coreType.equals("en.sent.score"))
				{
					infostring += "单词得分：\n";
					JSONArray wordArray = resultjson.getJSONArray("words");
					for(int i = 0; i < wordArray.length(); i++){
						// Periods, commas, quotes and similar marks are removed from each word, so
						// hello, is listed as hello.
						infostring += wordArray.getJSONObject(i).getString("word")
								.replaceAll("\\.|\\,|\\!|\\;|\\?|\\'|\"", "") + ": ";
						infostring += wordArray.getJSONObject(i).getJSONObject("scores")
								.getString("overall") + "  ";
					}
					infostring += "\n";
				}

				infostring += "\n结果详情:\n" + resultjson.toString(4);
				// Clearing text lets the formatted summary replace the raw JSON; JSON without a
				// result key is shown as given.
				text = "";

				System.out.println(infostring);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final String result = infostring + text;
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// An error message during a session stops the engine. In every case the result
				// goes to the view of the active mode and both start buttons come back.
				if(result.contains("error") && status == engine_status.RECORDING)
				{
					SkEgn.skegn_stop(engine);
					status = engine_status.STOP;
				}
				
				if(flag==1)
					tvAnswer.setText(result);
				else if(flag==2)
					tvAnswer2.setText(result);
				flag=0;
				
				btnStart.setVisibility(View.VISIBLE);
				btnStop.setVisibility(View.GONE);
				
				btnStart2.setVisibility(View.VISIBLE);
				btnStop2.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Only JSON messages are handled: the bytes are trimmed, parsed and re-indented before
	 * setResult parses them again. Other message types are ignored, and 0 is returned on every
	 * path.
	 */
	private SkEgn.skegn_callback callback = new SkEgn.skegn_callback()
	{
		@Override
		public int run(byte[] id, int type, byte[] bResult, int size){
			if(type == SkEgn.SKEGN_MESSAGE_TYPE_JSON){
				String s =new String(bResult, 0, size).trim();
				JSONObject json;
				try {
					json = new JSONObject(s);
					setResult(json.toString(4));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return 0;
		}
	};
	
	/**
	 * Polls every 20 ms until status becomes STOP or the elapsed time passes recordDuration, then
	 * stops the recorder and engine itself. recorder is copied to a local first because onDestroy
	 * may set the field to null.
	 */
	private Runnable timerRunnable = new Runnable(){
		@Override
		public void run()
		{
			float  duration = 0;

			do
			{
				if(status == engine_status.STOP)
					break;

				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				double end = (double)System.currentTimeMillis() / 1000;
				duration = (float)(end - recordStartTime);
				Math.round(duration * 100 / recordDuration);

			} while(duration <= recordDuration);

			AIRecorder r = recorder;
			if(r != null)
				r.stop();
			SkEgn.skegn_stop(engine);
			status = engine_status.STOP;
		}
	};

	/**
	 * The options menu is left empty; both menu methods only return true.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return true;
	}
}
