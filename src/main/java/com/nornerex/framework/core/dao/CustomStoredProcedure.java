package com.nornerex.framework.core.dao;

import java.util.Date;
import java.util.Map;

import org.springframework.jdbc.core.ParameterMapper;

/**
 * 存储过程控制
 */
public interface CustomStoredProcedure {

	/**
	 * <p>
	 * 此方法添加的参数必须与procedure定义的顺序一致
	 * 
	 * <pre>
	 * <b>注：必须和此类中的{@link #execute()}或{@link #execute(Map)}或{@link #execute(ParameterMapper)}方法配合使用</b>
	 * </pre>
	 * 
	 * <p>
	 * <b>add inputParameter</b>
	 * <p>
	 * 
	 * @param name parameter name(参数名称)
	 * @param value param value(参数值)
	 */
	public void addParameter(String name, String value);

	/**
	 * <p>
	 * 此方法添加的参数必须与procedure定义的顺序一致
	 * 
	 * <pre>
	 * <b>注：必须和此类中的{@link #execute()}或{@link #execute(Map)}或{@link #execute(ParameterMapper)}方法配合使用</b>
	 * </pre>
	 * 
	 * <p>
	 * <b>add inputParameter</b>
	 * <p>
	 * 
	 * @param name parameter name(参数名称)
	 * @param value param value(参数值)
	 */
	public void addParameter(String name, int value);

	/**
	 * <p>
	 * 此方法添加的参数必须与procedure定义的顺序一致
	 * 
	 * <pre>
	 * <b>注：必须和此类中的{@link #execute()}或{@link #execute(Map)}或{@link #execute(ParameterMapper)}方法配合使用</b>
	 * </pre>
	 * 
	 * <p>
	 * <b>add inputParameter</b>
	 * <p>
	 * 
	 * @param name parameter name(参数名称)
	 * @param value param value(参数值)
	 */
	public void addParameter(String name, double value);

	/**
	 * <p>
	 * 此方法添加的参数必须与procedure定义的顺序一致
	 * 
	 * <pre>
	 * <b>注：必须和此类中的{@link #execute()}或{@link #execute(Map)}或{@link #execute(ParameterMapper)}方法配合使用</b>
	 * </pre>
	 * 
	 * <p>
	 * <b>add inputParameter</b>
	 * <p>
	 * 
	 * @param name parameter name(参数名称)
	 * @param value param value(参数值)
	 */
	public void addParameter(String name, Date value);


	/**
	 * <p>
	 * 此方法添加的参数必须与procedure定义的顺序一致
	 * 
	 * <pre>
	 * <b>注：必须和此类中的{@link #execute()}或{@link #execute(Map)}或{@link #execute(ParameterMapper)}方法配合使用</b>
	 * </pre>
	 * 
	 * <p>
	 * <b>add inOutParameter</b>
	 * <p>
	 * 
	 * @param name parameter name(参数名称)
	 * @param value param value(参数值)
	 */
	public void addInOutParameter(String name, String value);

	/**
	 * <p>
	 * 此方法添加的参数必须与procedure定义的顺序一致
	 * 
	 * <pre>
	 * <b>注：必须和此类中的{@link #execute()}或{@link #execute(Map)}或{@link #execute(ParameterMapper)}方法配合使用</b>
	 * </pre>
	 * 
	 * <p>
	 * <b>add inOutParameter</b>
	 * <p>
	 * 
	 * @param name parameter name(参数名称)
	 * @param value param value(参数值)
	 */
	public void addInOutParameter(String name, int value);

	/**
	 * <p>
	 * 此方法添加的参数必须与procedure定义的顺序一致
	 * 
	 * <pre>
	 * <b>注：必须和此类中的{@link #execute()}或{@link #execute(Map)}或{@link #execute(ParameterMapper)}方法配合使用</b>
	 * </pre>
	 * 
	 * <p>
	 * <b>add inOutParameter</b>
	 * <p>
	 * 
	 * @param name parameter name(参数名称)
	 * @param value param value(参数值)
	 */
	public void addInOutParameter(String name, double value);

	/**
	 * <p>
	 * 此方法添加的参数必须与procedure定义的顺序一致
	 * 
	 * <pre>
	 * <b>注：必须和此类中的{@link #execute()}或{@link #execute(Map)}或{@link #execute(ParameterMapper)}方法配合使用</b>
	 * </pre>
	 * 
	 * <p>
	 * <b>add inOutParameter</b>
	 * <p>
	 * 
	 * @param name parameter name(参数名称)
	 * @param value param value(参数值)
	 */
	public void addInOutParameter(String name, Date value);




	/**
	 * <p>
	 * 此方法添加的参数必须与procedure定义的顺序一致
	 * 
	 * <pre>
	 * <b>注：必须和此类中的{@link #execute()}或{@link #execute(Map)}或{@link #execute(ParameterMapper)}方法配合使用</b>
	 * </pre>
	 * 
	 * <p>
	 * <b>add outParameter</b>
	 * <p>
	 * 
	 * @param name parameter name(参数名称)
	 */
	public void addOutStringParameter(String name);

	/**
	 * <p>
	 * 此方法添加的参数必须与procedure定义的顺序一致
	 * 
	 * <pre>
	 * <b>注：必须和此类中的{@link #execute()}或{@link #execute(Map)}或{@link #execute(ParameterMapper)}方法配合使用</b>
	 * </pre>
	 * 
	 * <p>
	 * <b>add outParameter</b>
	 * <p>
	 * 
	 * @param name parameter name(参数名称)
	 */
	public void addOutIntParameter(String name);

	/**
	 * <p>
	 * 此方法添加的参数必须与procedure定义的顺序一致
	 * 
	 * <pre>
	 * <b>注：必须和此类中的{@link #execute()}或{@link #execute(Map)}或{@link #execute(ParameterMapper)}方法配合使用</b>
	 * </pre>
	 * 
	 * <p>
	 * <b>add outParameter</b>
	 * <p>
	 * 
	 * @param name parameter name(参数名称)
	 */
	public void addOutDoubleParameter(String name);

	/**
	 * <p>
	 * 此方法添加的参数必须与procedure定义的顺序一致
	 * 
	 * <pre>
	 * <b>注：必须和此类中的{@link #execute()}或{@link #execute(Map)}或{@link #execute(ParameterMapper)}方法配合使用</b>
	 * </pre>
	 * 
	 * <p>
	 * <b>add outParameter</b>
	 * <p>
	 * 
	 * @param name parameter name(参数名称)
	 */
	public void addOutDateParameter(String name);

	/**
	 * <p>
	 * 此方法添加的参数必须与procedure定义的顺序一致
	 * 
	 * <pre>
	 * <b>注：必须和此类中的{@link #execute()}或{@link #execute(Map)}或{@link #execute(ParameterMapper)}方法配合使用</b>
	 * </pre>
	 * 
	 * <p>
	 * <b>add outParameter</b>
	 * <p>
	 * 
	 * @param name parameter name(参数名称)
	 * @param mappedClass 结果集映射对象
	 */
	public void addOutCursorParameter(String name, Class<?> mappedClass);


	/**
	 * <p>
	 * 注意:本父方法执行前,必须先调用如下方法之一:
	 * {@link #addParameter(String, double)}或{@link #addParameter(String, String)
	 * }或{@link #addParameter(String, Date)}或{@link #addParameter(String, int)}
	 * <p>
	 * 另注意管道名"_pipeCursor"为系统保留字，不允许使用！<br>
	 * 
	 * @return 出参集合,第1位数组数据为结果码，第2位数组数据为错误信息，第3位为管道,
	 */
	public Map<String, Object> execute();

	/**
	 * <p>
	 * 
	 * <pre>
	 *注意:本父方法执行前,必须先调用如下方法之一:
	 * {@link #addParameter(String, double)}或{@link #addParameter(String, String)
	 * }或{@link #addParameter(String, Date)}或{@link #addParameter(String, int)}
	 * <p>
	 * 并对从params集合中多出的key值进行过滤,会对map中的多出的key值进行检查，若找不到就抛出 "No sqlParam name finded."异常<p>
	 * 另注意管道名"_pipeCursor"为系统保留字，不允许使用！<br>
	 *
	 * </pre>
	 * 
	 * @return 出参集合,第1位数组数据为结果码，第2位数组数据为错误信息，第3位为管道,
	 */
	public Map<String, Object> execute(Map params);

	/**
	 * 以影射的结果集写入流程sql
	 * 
	 * <pre>
	 * 注意:本父方法执行前,必须先调用如下方法之一:
	 * {@link #addParameter(String, double)}或{@link #addParameter(String, String)
	 * }或{@link #addParameter(String, Date)}或{@link #addParameter(String, int)}
	 * </pre>
	 * 
	 * @param parameterMapper @see {@link ParameterMapper}
	 */
	public Map<String, Object> execute(ParameterMapper parameterMapper);

}
