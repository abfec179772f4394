/*
 * Sends GET requests to a remote express-tracking HTTP API and turns the JSON replies into
 * ExpressResultDTO objects using fastjson. One method fetches the list of carriers, and the other
 * fetches a tracking record for a number with an optional carrier type. Both take their headers
 * from getHttpEntity, which reads the app code from a Spring bean on each call and throws when it
 * is blank.
 */
package com.valdanix.vortexexpress.util;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.valdanix.vortexexpress.constant.ExpressConstant;
import com.valdanix.vortexexpress.entity.bean.ExpressResultDTO;
import com.valdanix.vortexexpress.enumeration.CommonExpressEnum;
import com.valdanix.wastecommon.support.exception.VortexException;
import com.valdanix.wastecommon.util.SpringContextHolder;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

public class ExpressQueryUtil {

	private static Logger logger = LoggerFactory.getLogger(ExpressQueryUtil.class);

	/**
	 * Matches 11-digit numbers that start with 1 followed by 3 to 9. Because of the anchors,
	 * find() must match the whole string, so "13812345678" passes and "12812345678" fails.
	 */
	public final static Pattern phonePattern = Pattern.compile("^1(3|4|5|6|7|8|9)\\d{9}$");

	public static ExpressResultDTO<JSONObject> queryExpressCompanyList(){
		logger.info("-------------查询项目公司信息----------------");
		RestTemplate restTemplate = RestTemplateUtil.getRestTemplate();
		HttpEntity<MultiValueMap<String, String>> httpEntity = getHttpEntity();

		ResponseEntity<String> responseEntity = restTemplate.exchange("http://wuliu.market.alicloudapi.com/getExpressList", HttpMethod.GET, httpEntity, String.class);

		// The anonymous TypeReference keeps the generic argument, so the payload is parsed into
		// JSONObject rather than left untyped.
		return JSONObject.parseObject(responseEntity.getBody(), new TypeReference<ExpressResultDTO<JSONObject>>(){});
	}

	public static ExpressResultDTO<JSONObject> queryExpressInfoList(String type, String no, String phone){
		logger.info("-------------查询快递信息----------------");
		RestTemplate restTemplate = RestTemplateUtil.getRestTemplate();
		MultiValueMap<String, String> map = new LinkedMultiValueMap<>();

		String newNo = no;

		UriComponentsBuilder uriBuilder = UriComponentsBuilder.fromHttpUrl("http://wuliu.market.alicloudapi.com/kdi?1=1");
		if (!StringUtils.isEmpty(type)){
			map.add("type", type);
			uriBuilder.queryParam("type", type);
			// The phone number is only required and checked when the type equals the SF carrier
			// code; every other type ignores the phone argument.
			if (CommonExpressEnum.SFEXPRESS.getCode().equals(type)){
				if (StringUtils.isEmpty(phone)){
					throw new VortexException("顺丰快递请填写手机号码！");
				}
				// For example, phone "13812345678" with no "SF123" sends no=SF123:5678.
				if (!phonePattern.matcher(phone).find()){
					throw new VortexException("顺丰快递请填写正确的手机号码！");
				}
				// SF Express lookups need the last four digits of the phone number appended to the tracking number
				newNo = newNo + ":" + phone.substring(phone.length() - 4);
			}
		}


		uriBuilder.queryParam("no", newNo);
		// Percent-encodes the query values before converting to a URI. Passing a URI to exchange
		// means RestTemplate does not encode it a second time.
		URI url = uriBuilder.build().encode().toUri();
		HttpEntity<MultiValueMap<String, String>> httpEntity = getHttpEntity();

		ResponseEntity<String> responseEntity = restTemplate.exchange(url, HttpMethod.GET, httpEntity, String.class);

		return JSONObject.parseObject(responseEntity.getBody(), new TypeReference<ExpressResultDTO<JSONObject>>(){});
	}

	private static HttpEntity getHttpEntity(){
		HttpHeaders header = new HttpHeaders();
		header.setContentType(MediaType.APPLICATION_JSON_UTF8);

		ExpressConstant expressConstant = SpringContextHolder.getBean("expressConstant");

		String appCode = expressConstant.getAppCode();
		if (StringUtils.isEmpty(appCode)){
			throw new VortexException("未配置阿里快递查询appCode,请先配置");
		}

		// Sends the value as "APPCODE " followed by the configured code.
		header.set("Authorization", "APPCODE "+appCode);
		// The entity carries only headers and no body.
		return new HttpEntity(header);
	}

}
