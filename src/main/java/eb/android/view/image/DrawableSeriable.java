package eb.android.view.image;

import java.io.IOException;

/**
 * Byte round-trip contract; deserialize must accept the output of serialize.
 */
public interface DrawableSeriable {

	/**
	 * Serialize data
	 * @return
	 * @throws IOException
	 */
	public byte[] serialize() throws IOException;
	
	/**
	 * Deserialize data
	 * @param data
	 * @throws IOException
	 */
	public void deserialize(byte[] data) throws IOException;
}
