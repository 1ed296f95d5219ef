/*
 * Adapts a DataOutput to StreamProcess so each processed byte array is written whole to it, with
 * an optional name.
 */
package eb.io;

import java.io.DataOutput;
import java.io.Flushable;
import java.io.IOException;

/**DataOutput处理器实现*/
public class DataOutputStreamProcess implements StreamProcess {

	//输出流
	private DataOutput out;
	//名称
	private String name;
	
	public DataOutputStreamProcess(DataOutput out,String name) {
		this.out=out;
		this.name=name;
	}
	
	/**
	 * Without a name, getName returns null.
	 */
	public DataOutputStreamProcess(DataOutput out) {
		this(out,null);
	}
	
	public String getName() {
		return name;
	}
	
	public void process(byte[] datas) throws IOException {
		out.write(datas);
	}
	
	public void flush() throws IOException {
		//DataOutput接口本身没有flush方法，仅在输出流支持时刷新
		if(out instanceof Flushable) {
			((Flushable)out).flush();
		}
	}

}
