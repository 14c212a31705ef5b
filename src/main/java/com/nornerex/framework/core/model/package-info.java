/**
 * Package-wide Hibernate id generator named "UUIDGenerator", using the custom UUIDGenerator
 * strategy class.
 */
@GenericGenerator(name = "UUIDGenerator", strategy = "com.nornerex.framework.core.support.id.UUIDGenerator")
package com.nornerex.framework.core.model;

import org.hibernate.annotations.GenericGenerator;
