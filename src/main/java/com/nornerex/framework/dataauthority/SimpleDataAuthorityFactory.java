/*
 * Collects every DataAuthoritySolver bean from the Spring context into a registry keyed by
 * DataAuthorityType and hands the solvers out as a list. Spring injects the context first and then
 * calls afterPropertiesSet, which fills the registry; getDataAuthoritySolvers only reads that
 * registry.
 */
package com.nornerex.framework.dataauthority;

import com.nornerex.utils.LoggerUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 权限类型理器
 *
 */
@Component
public class SimpleDataAuthorityFactory implements InitializingBean,ApplicationContextAware{
	
	
	private ApplicationContext applicationContext;
	
	/**
	 * Set when the context holds no solver beans; getDataAuthoritySolvers then returns an empty
	 * list.
	 */
	private boolean isEmptyProvider = false;
	
	/**
	 * Static, so every instance of this class shares the registry; EnumMap iterates in enum
	 * declaration order.
	 */
	private static EnumMap<DataAuthorityType, DataAuthoritySolver> dataAuthorityMap = new EnumMap<DataAuthorityType, DataAuthoritySolver>(DataAuthorityType.class);
	


	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	@SuppressWarnings("unchecked")
	public void afterPropertiesSet() throws Exception {
		Set<DataAuthorityType> typeSet = new HashSet<DataAuthorityType>();
		Map<String,DataAuthoritySolver> beanMap = applicationContext.getBeansOfType(DataAuthoritySolver.class);
		if(null == beanMap || beanMap.isEmpty()){
			isEmptyProvider = true;
			LoggerUtils.debug("Ha's Not DataAuthorityService Bean", SimpleDataAuthorityFactory.class);
			return;
		}
		Set<String> beanNameSet = beanMap.keySet();
		for (String beanName : beanNameSet) {
			DataAuthoritySolver solver = beanMap.get(beanName);
			DataAuthorityType type = solver.dataAuthorityType();
			// Keeps only the first solver met for each type, in the bean map's iteration order;
			// later beans of the same type are logged and skipped.
			if(typeSet.contains(type)){
				LoggerUtils.warn("The "+type+" DataAuthorityService Type duplicate. The Bean is"+beanName, SimpleDataAuthorityFactory.class);
				continue;
			}
			typeSet.add(type);
			dataAuthorityMap.put(type,solver); 
		}
	}
	
	/**
	 * Builds a new list on each call, ordered station, custom, legacy among the types that are
	 * registered.
	 */
	public List<DataAuthoritySolver> getDataAuthoritySolvers(){
		ArrayList<DataAuthoritySolver> list = new ArrayList<DataAuthoritySolver>();
		
		if(isEmptyProvider){
			return list;
		}
		
		
		Iterator<Map.Entry<DataAuthorityType, DataAuthoritySolver>> iterator =  dataAuthorityMap.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry<DataAuthorityType, DataAuthoritySolver> entry = iterator.next();
			list.add(entry.getValue());
		}
		return list;
	}
	
	
	
	
	
	
	
	

}
