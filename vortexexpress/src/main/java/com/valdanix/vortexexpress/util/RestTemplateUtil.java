package com.valdanix.vortexexpress.util;

import org.springframework.web.client.RestTemplate;

/**
 * One RestTemplate shared by the platform calls.
 */
public class RestTemplateUtil {

	private static final RestTemplate restTemplate = new RestTemplate();

	public static RestTemplate getRestTemplate() {
		return restTemplate;
	}
}
