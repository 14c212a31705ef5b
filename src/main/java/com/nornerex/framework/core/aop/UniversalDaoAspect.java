/*
 * Spring AOP aspect that stamps audit fields on OperationLog models just before DAO writes. It
 * covers single-argument insert, save and update calls, and their All collection variants, on
 * classes named *Dao in a dao package. Both kinds of call feed one loop, which sets modifyTime to
 * the current time. When DBUtils reports no id, the loop treats the model as new and also fills
 * createTime, pmCode, recStatus and timeZone. The order field comes from BaseAspect so the
 * aspect's precedence can be set externally.
 */
package com.nornerex.framework.core.aop;

import com.nornerex.framework.core.model.OperationLog;
import com.nornerex.utils.LoggerUtils;
import com.nornerex.utils.application.CustomBeanWrapperImpl;
import com.nornerex.utils.data.BeanUtils;
import com.nornerex.utils.data.UUIDUtils;
import com.nornerex.utils.db.DBUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 通用DAO切面类 拦截指定的Dao接口
 * 
 *
 */
@Aspect
public class UniversalDaoAspect implements BaseAspect {

	private int order;

	public int getOrder() {
		return order;
	}

	@Override
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * args(model) narrows matching to calls whose single argument is an OperationLog.
	 */
	@Before("(execution(* *..dao.*Dao.insert(..)) || execution(* *..dao.*Dao.save(..)) || execution(* *..dao.*Dao.update(..))) && args(model)")
	public void beforeSingle(JoinPoint jp, OperationLog model) {
		LoggerUtils.debug("before Dao "+jp.getSignature().getName()+" Operater,set creator,create_tiem,modify_time,modifier", this.getClass());
		// Wrapping the single model in a one-element list lets it share the collection path.
		Collection<? extends OperationLog> models = Arrays.asList(model);
		setSystemField(models);
	}

	/**
	 * Matches the batch variants when their only argument is a collection, of any models.
	 */
	@Before("(execution(* *..dao.*Dao.insertAll(..)) || execution(* *..dao.*Dao.saveAll(..)) || execution(* *..dao.*Dao.updateAll(..))) && args(models)")
	public void beforeCollection(JoinPoint jp, Collection<?> models) {
		LoggerUtils.debug("before Dao "+jp.getSignature().getName()+" operater,set creator,create_tiem,modify_time,modifier", this.getClass());
		setSystemField(models);
	}

	/**
	 * 设置系统字段
	 *  createTime 创建时间
	 *  modifyTime 修改时间
	 * Only OperationLog elements get them; other models in the collection are left as they are.
	 */
	private void setSystemField(Collection<?> models) {
		for (Object model : models) {
			if (model instanceof OperationLog) {
				setSystemField((OperationLog) model);
			}
		}
	}

	/**
	 * 设置系统字段
	 */
	private void setSystemField(OperationLog model) {
		if (null == model) {
			return;
		}
		//设置修改时间
		Date currentTime = new Date();
		model.setModifyTime(currentTime);
		//新增
		if (null == DBUtils.getId(model)) {
			addInsertSystemProperty(model, currentTime);
		}
	}

	/**
	 * 插入前系统属性值
	 */
	private void addInsertSystemProperty(OperationLog model, Date currentTime) {
		// createTime reuses the same instant as modifyTime, so a new row gets equal timestamps.
		model.setCreateTime(currentTime);
		BeanWrapperImpl wrapper = new CustomBeanWrapperImpl(model).getBeanWrapper();
		BeanUtils.setWrapperProperty(wrapper, "pmCode", UUIDUtils.create32UUID(), true);
		BeanUtils.setWrapperProperty(wrapper, "recStatus", "0", true);
		BeanUtils.setWrapperProperty(wrapper, "timeZone", "zh", true);
	}

}
