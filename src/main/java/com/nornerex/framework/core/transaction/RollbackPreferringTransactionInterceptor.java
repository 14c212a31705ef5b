/*
 * Overrides the commit step Spring runs after a transactional method returns. If this level began
 * the transaction and a participant marked it rollback-only globally, it rolls back instead of
 * committing. Otherwise it follows the normal commit path.
 */
package com.nornerex.framework.core.transaction;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.interceptor.TransactionInterceptor;
import org.springframework.transaction.support.DefaultTransactionStatus;

/**
 * 这个spring 事务拦截器，在事务状态没有结束事务，但将全局事务设置为回滚时
 * 强制执行事务回滚
 */
public class RollbackPreferringTransactionInterceptor extends TransactionInterceptor {

	private static final long serialVersionUID = 5326089038669252801L;

	@Override
	protected void commitTransactionAfterReturning(TransactionAspectSupport.TransactionInfo txInfo) {
		if (txInfo != null && txInfo.hasTransaction()) {
			TransactionStatus status = txInfo.getTransactionStatus();
			// This cast requires the transaction manager to supply a DefaultTransactionStatus.
			DefaultTransactionStatus defStatus = (DefaultTransactionStatus) status;
			// Only a newly started transaction takes this path, so inner participants still use
			// the normal commit handling.
			if (defStatus.isNewTransaction() && defStatus.isGlobalRollbackOnly()) {
				getTransactionManager().rollback(status);
				return;
			}
			super.commitTransactionAfterReturning(txInfo);
		}
	}
}
