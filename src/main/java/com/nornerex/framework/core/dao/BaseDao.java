package com.nornerex.framework.core.dao;

import com.nornerex.framework.core.model.BaseModel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 数据操作基本接口
 */
public interface BaseDao {

	/**
	 * 根据主键ID获取
	 * 
	 * @param entityClass Model类型
	 * @param id 主键ID
	 */
	public <M extends BaseModel> M get(Class<M> entityClass, Serializable id);

	/**
	 * 根据主键ID查询是否存在记录.
	 * 
	 * @param entityClass Model类型
	 * @param id 主键ID
	 */
	public <M extends BaseModel> boolean exists(Class<M> entityClass, Serializable id);

	/**
	 * 根据属性名判断对象的属性值在数据库内是否唯一.
	 * 
	 * @see BaseDao#isUnique(BaseModel, String, String[])
	 */
	public <M extends BaseModel> boolean exists(M entity, String... uniquePropertyNames);

	/**
	 * 根据属性名判断对象的属性值在数据库内是否唯一.
	 * 
	 * 在修改对象的情景下,如果属性新修改的值(uniquePropertyNames)与对象进行修改前的值(groupPropertyNames)相等,则不作比较.
	 */
	public <M extends BaseModel> boolean isUnique(M entity, String uniquePropertyNames,
			String... groupPropertyNames);

	/**
	 * 根据Hibernate类名统计对象总记录数.
	 */
	public <M extends BaseModel> int getRowCount(final Class<M> entityClass);

	/**
	 * 获取全部对象.
	 */
	public <M extends BaseModel> List<M> getAll(final Class<M> entityClass);

	/**
	 * 按属性查找对象列表
	 * 
	 * @param example 查询条件
	 * @return 检索对象集
	 */
	@Deprecated
	<M extends BaseModel> List<M> findByExample(M example);

	/**
	 * 按属性查找对象列表
	 *
	 * @param example 查询条件
	 * @param validator 字段选择器
	 * @return 检索对象集
	 */
	<M extends BaseModel> List<M> findByExample(M example, QueryConditionValidator validator);

	/**
	 * <p>
	 * 通过条件查询总记录数 建议使用这个方法获取总记录数
	 * 
	 * <p>
	 * countByExample 执行性能对比 >> getRowCount
	 * 
	 * @param example 查询条件
	 * @return 记录总数
	 */
	public <M extends BaseModel> int getRowCountByExample(M example);

	/**
	 * 按属性查找对象
	 * 
	 * @param example 查询条件
	 * @return 检索对象集
	 */
	@Deprecated
	<M extends BaseModel> M findFirstByExample(M example);

	/**
	 * 按属性查找对象列表
	 *
	 * @param example 查询条件
	 * @param validator 字段选择器
	 * @return 检索对象集
	 */
	<M extends BaseModel> M findFirstByExample(M example, QueryConditionValidator validator);

	/**
	 * 保存新增或修改的对象.
	 * 
	 * @param entity Model对象
	 */
	<M extends BaseModel> M save(M entity);

	/**
	 * 保存新增或修改的对象集
	 * 
	 * @param entities Model对象集
	 * @return 更新后的对象集
	 */
	<M extends BaseModel> List<M> saveAll(Collection<M> entities);


	/**
	 * 新增对象
	 * 
	 * @param entity Model对象
	 * @return 新增后的对象
	 */
	<M extends BaseModel> M insert(M entity);

	/**
	 * 批量新增对象
	 * 
	 * @param entities Model对象集合
	 * @return 新增后的对象
	 */
	<M extends BaseModel> List<M> insertAll(Collection<M> entities);

	/**
	 * 更新对象，当对象的Pk不存在执行插入
	 * 
	 * @param entity Model对象
	 * @return 更新后的对象
	 */
	<M extends BaseModel> M update(M entity);

	/**
	 * 批量更新对象
	 * 
	 * @param entities Model对象集
	 * @return 更新后的对象集
	 */
	<M extends BaseModel> List<M> updateAll(Collection<M> entities);

	/**
	 * 从数据库中删除持久化对象
	 * 
	 * @param entity 持久化对象
	 */
	public <M extends BaseModel> void removeFromDB(M entity);

	/**
	 * 删除对象集内所有持久化对象
	 * 
	 * @param entities 对象集
	 */
	public <M extends BaseModel> void removeAllFromDB(Collection<M> entities);

	/**
	 * 删除对象.
	 * 
	 * <pre>
	 * 	会先判断对象自生是否存在
	 * @param entity Model对象
	 * </pre>
	 */
	public <M extends BaseModel> void remove(M entity);

	/**
	 * 验证集合内的对象是否存在，并删除所有存在的对象
	 * 
	 * @param entities Model对象集
	 * @exception NullPointerException 对象为空抛出异常
	 * @exception ExpectedException 此异常为预期异常，系统不希望向外部暴露异常，只抛出错误码(默认
	 *                显示)，后续处理异常，由controller进行统一控制
	 * @exception SystemException 不能被控制的系统异常
	 */
	public <M extends BaseModel> void removeAll(Collection<M> entities);

	/**
	 * 根据ID删除
	 * 
	 * @param entityClass Model类型
	 * @param id 主键ID
	 */
	public <M extends BaseModel> void removeByPk(Class<M> entityClass, Serializable id);

	/**
	 * 根据对象集内主键ID批量删除，对象不存在跳过
	 * 
	 * @param entityClass Model类型
	 * @param ids 主键对应的ID集
	 */
	public <M extends BaseModel> void removeAllByPk(Class<M> entityClass, Collection<? extends Serializable> ids);

	/**
	 * 获取序列号
	 * 
	 * @param seqName 序列名
	 * @return int value
	 */
	public int getSequenceValue(String seqName);

	/**
	 * 返回时间对象(格式"yyyy-MM-dd HH24:mi:ss")
	 * 
	 * @return 系统时间
	 */
	public Date getSysDate();

	/**
	 * 获取当前数据源时区
	 * 
	 * @return 数据源时区
	 */
	public TimeZone getTimeZone();

}
