/*
 * Describes one remote method call: its declaring and implementing class names, method name,
 * parameter type names, arguments, return type, and flags that mark whether any argument is a
 * multipart client. setArgs derives those flags from the arguments. serialize packs the
 * implementing class, parameter types, arguments and two flags into bytes, and deserialize reads
 * them back in the same order. getKey builds an identity string from the declaring class, method
 * name and parameter types, and equals and hashCode use that string, so two entities with the same
 * signature but different args compare equal.
 */
package eb.service;

import eb.io.BasicDeserializer;
import eb.io.BasicSerializer;
import eb.io.IOUtils;
import eb.service.multipart.MultipartClient;
import eb.service.multipart.MultipartRequestClient;
import eb.service.multipart.MultipartResponseClient;

import java.io.IOException;
import java.lang.reflect.Type;

public class MethodEntity {
	/**
	 * Separator between key parts; for declaring class a.B, method run and parameter types
	 * {"int"}, getKey gives "a.B~run~1~int".
	 */
	public static final String DELM = "~";

	private String methodName;
	
	private String[] paramTypes;

	private Object[] args;

	private String declaringClassName;

	private boolean useMultipartResponse = false;

	private boolean useMultipartRequest = false;

	/**
	 * Only setArgs sets this flag, and it never clears it, so it stays true once any
	 * MultipartClient argument has been passed.
	 */
	private boolean useMultipart = false;
	
	private String implClassName;

	private Type returnType;
	
	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public Object[] getArgs() {
		return args;
	}

	/**
	 * Stores the arguments and recomputes the two direction flags from them. A request client sets
	 * the request flag, a response client sets the response flag, and a MultipartClient sets all
	 * three flags; null args leave both direction flags false.
	 */
	public void setArgs(Object... args) {
		this.args = args;

		this.useMultipartRequest = false;
		this.useMultipartResponse = false;
		if (args != null) {
			for (Object arg : args) {
				if (arg instanceof MultipartRequestClient) {
					useMultipartRequest = true;
				}

				if (arg instanceof MultipartResponseClient) {
					useMultipartResponse = true;
				}

				if (arg instanceof MultipartClient) {
					useMultipart = true;
					useMultipartRequest = true;
					useMultipartResponse = true;
				}
			}
		}
	}

	public String[] getParamTypes() {
		return paramTypes;
	}

	public void setParamTypes(String... paramTypes) {
		this.paramTypes = paramTypes;
	}

	/**
	 * Builds class~method~count~types; with null or empty paramTypes the count is 0 and no types
	 * follow, so both cases give the same key.
	 */
	public String getKey() {
		StringBuilder sb = new StringBuilder();
		sb.append(getDeclaringClassName());
		sb.append(DELM).append(methodName);
		if (paramTypes == null || paramTypes.length == 0) {
			sb.append(DELM).append("0");
		} else {
			sb.append(DELM).append(paramTypes.length);
			for (int i = 0; i < paramTypes.length; i++) {
				sb.append(DELM).append(paramTypes[i]);
			}

		}
		return sb.toString();
	}
	
	public String getName(){
		return getDeclaringClassName()+DELM+getMethodName();
	}

	/**
	 * Writes implClassName, paramTypes, the serialized args, then the response and request flags;
	 * deserialize must read them in this order.
	 */
	public byte[] serialize() throws IOException {
		BasicSerializer bs = new BasicSerializer();
		bs.writeString(implClassName);
		bs.writeStrings(paramTypes);
		
		// Multipart client arguments are replaced with null inside the args array itself, so after
		// serializing, getRequestClient and the other getters no longer find them in this entity.
		if((isUseMultipartRequest() || isUseMultipartResponse()) 
				&& args != null){
			for(int i=0;i<args.length;i++){
				if((args[i] instanceof MultipartRequestClient) || 
						(args[i] instanceof MultipartResponseClient) || 
						(args[i] instanceof MultipartClient)){
					args[i] = null;
				}
			}
		}
		
		bs.writeBytes(IOUtils.objToByte(args));
		bs.writeBoolean(useMultipartResponse);
		bs.writeBoolean(useMultipartRequest);
		return bs.toByteArray();
	}
	
	/**
	 * Restores only what serialize wrote; declaringClassName, methodName, returnType and
	 * useMultipart keep their current values.
	 */
	public void deserialize(byte[] datas) throws IOException {
		BasicDeserializer bd = new BasicDeserializer(datas);
		implClassName = bd.readString();
		paramTypes = bd.readStrings();
		args = (Object[]) IOUtils.byteToObject(bd.readBytes());
		useMultipartResponse = bd.readBoolean();
		useMultipartRequest = bd.readBoolean();
	}

	/**
	 * Hash and equality both rest on getKey, so they ignore args, implClassName and returnType.
	 */
	@Override
	public int hashCode() {
		return getKey().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof MethodEntity) {
			MethodEntity me = (MethodEntity) obj;
			return me.getKey().equals(getKey());
		}
		return false;
	}

	public String getDeclaringClassName() {
		return declaringClassName;
	}

	public void setDeclaringClassName(String declaringClassName) {
		this.declaringClassName = declaringClassName;
	}

	public boolean isUseMultipartResponse() {
		return useMultipartResponse;
	}

	public void setUseMultipartResponse(boolean useMultipartResponse) {
		this.useMultipartResponse = useMultipartResponse;
	}

	public boolean isUseMultipartRequest() {
		return useMultipartRequest;
	}

	public boolean isUseMultipart() {
		return useMultipart;
	}

	/**
	 * Returns the first MultipartClient argument, and only when both direction flags are set;
	 * otherwise it returns null.
	 */
	public MultipartClient getMultipartClient() {
		if (!isUseMultipartRequest() || !isUseMultipartResponse()) {
			return null;
		}

		for (Object arg : args) {
			if (arg instanceof MultipartClient) {
				return (MultipartClient) arg;
			}
		}

		return null;
	}

	public MultipartRequestClient getRequestClient() {
		if (!isUseMultipartRequest()) {
			return null;
		}
		for (Object arg : args) {
			if (arg instanceof MultipartRequestClient) {
				return (MultipartRequestClient) arg;
			}
		}

		return null;
	}

	public MultipartResponseClient getResponseClient() {
		if (!isUseMultipartResponse()) {
			return null;
		}
		for (Object arg : args) {
			if (arg instanceof MultipartResponseClient) {
				return (MultipartResponseClient) arg;
			}
		}

		return null;
	}

	public String getImplClassName() {
		return implClassName;
	}

	public void setImplClassName(String implClassName) {
		this.implClassName = implClassName;
	}

	public Type getReturnType() {
		return returnType;
	}

	public void setReturnType(Type returnType) {
		this.returnType = returnType;
	}
}
