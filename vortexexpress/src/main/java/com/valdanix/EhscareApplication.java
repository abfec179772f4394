/*
 * Starts the Spring application from this class, with configuration-properties binding and JPA
 * auditing switched on for entity timestamps.
 */
package com.valdanix;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.data.jpa.repository.config.EnableJpaAuditing;

@VortexApplication
@EnableConfigurationProperties
@EnableJpaAuditing //启用自动审计
public class EhscareApplication {

	public static void main(String[] args) {
		SpringApplication.run(EhscareApplication.class, args);
	}
}
