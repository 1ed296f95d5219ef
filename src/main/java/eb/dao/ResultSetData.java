/*
 * Wraps a serialized query result and decodes it into row sets or lists. The bytes hold column
 * metadata, an int row count, then that many rows, each decoded against the metadata. toBaseRowSet
 * does the decoding, toRowSet wraps the result in a bean-capable RowSet, and the toList variants
 * map rows through an extractor or a bean class.
 */
package eb.dao;

import eb.dao.utils.DAOUtils;
import eb.io.BasicDeserializer;
import eb.io.Serializable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ResultSet转换后的数据
 */
public class ResultSetData implements Serializable {
	private static final long serialVersionUID = 1L;
	protected byte[] datas;
	
	public ResultSetData(byte[] datas) {
		this.datas=datas;
	}
	
	public byte[] getDatas() {
		return datas;
	}
	
	/**
	 * 转换为行集
	 * @return 行集
	 */
	public RowSet toRowSet() throws DataAccessException {
		BaseRowSet brs=toBaseRowSet();
		RowSet rs;
		if(brs==null) {
			rs=null;
		} else {
			rs=new RowSet();
			rs.initFromBaseRowSet(brs);
		}
		return rs;
	}
	
	/**
	 * 转换为行集
	 * @return 行集
	 */
	public BaseRowSet toBaseRowSet() throws DataAccessException {
		BaseRowSet rs;
		// Null or empty data means no result, so every conversion then returns null instead of an
		// empty set.
		if(datas==null || datas.length==0) {
			rs=null;
		} else {
			BasicDeserializer bd=new BasicDeserializer(datas);
			try {
				TableColumnMetaData[] meta=DAOUtils.getMeta(bd);
				List vRow=new ArrayList();
				int rowCount=bd.readInt();
				// A zero or negative count leaves the row list empty.
				if(rowCount!=0) {
					for(int i=0;i<rowCount;i++) {
						Object[] objs=DAOUtils.toRowObjects(meta,bd);
						vRow.add(objs);
					}
				}
				rs=new BaseRowSet();
				rs.setMeta(meta);
				rs.setvRow(vRow);
			} catch (IOException e) {
				// Decoding errors surface as DataAccessException.
				throw DAOUtils.convertToDataAccessException(e);
			}
		}
		return rs;
	}
	
	/**
	 * 转换为列表
	 * @param rowExtractor 客户端行解析，对于查询到的number字段可以改造为int，double等，以方便客户端，null表示默认
	 * @return 列表
	 */
	public List toList(IClientRowExtractor rowExtractor) throws DataAccessException {
		RowSet rs=toRowSet();
		List vNewRow;
		if(rs==null) {
			vNewRow=null;
		} else if(rowExtractor==null) {
			// Without an extractor each element stays a raw Object[] row.
			vNewRow=rs.getvRow();
		} else {
			vNewRow=new ArrayList();
			List vRow=rs.getvRow();
			if(vRow!=null && !vRow.isEmpty()) {
				Iterator iter=vRow.iterator();
				while(iter.hasNext()) {
					Object[] objs=(Object[])iter.next();
					vNewRow.add(rowExtractor.extractRow(objs));
				}
			}
		}
		return vNewRow;
	}
	
	/**
	 * 转换为对象列表
	 * @param beanClass 要转换的类列表类型
	 * @return 对象列表
	 */
	public List toList(Class beanClass) throws DataAccessException {
		RowSet rs=toRowSet();
		// A null beanClass also returns raw Object[] rows.
		return rs==null?null:(beanClass==null?rs.getvRow():rs.toList(beanClass));
	}
	
	/**
	 * 转换为列表
	 * @return 列表
	 */
	public List toList() throws DataAccessException {
		return toList((IClientRowExtractor)null);
	}
}
