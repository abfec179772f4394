/*
 * Drives the tracking query and the company sync through the running application while a
 * MockRestServiceServer bound to the shared RestTemplate answers in place of the remote platform.
 * Each test queues the answers it expects, in order, then calls the HTTP endpoints and checks both
 * the JSON response and what the repositories hold afterwards. The helpers build answers in the
 * platform's status/msg/result shape, so a test states only the waybill fields it cares about. The
 * @After check fails any test whose queued answers were not all requested.
 */
package com.valdanix;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.header;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withStatus;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.job.ExpressCompanySyncTask;
import com.valdanix.vortexexpress.entity.model.ExpressCompany;
import com.valdanix.vortexexpress.entity.model.ExpressInfo;
import com.valdanix.vortexexpress.util.RestTemplateUtil;
import com.valdanix.wastecommon.support.model.BakDeleteModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.scheduling.annotation.ScheduledAnnotationBeanPostProcessor;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.support.ScheduledMethodRunnable;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The calls that reach the express platform, answered inside the test.
 */
public class ExpressPlatformTest extends ExpressTestBase {

	/**
	 * Expected tracking URLs are this base plus &type= when a company code is sent, and always
	 * &no=, as the tests below show.
	 */
	private static final String KDI = "http://wuliu.market.alicloudapi.com/kdi?1=1";
	private static final String COMPANY_LIST = "http://wuliu.market.alicloudapi.com/getExpressList";
	/**
	 * One hour before the class loaded, far past the five-minute window: now minus 3,600,000 ms is
	 * more than 300,000 ms old, so a row given this lastChangeTime counts as stale.
	 */
	private static final long OLD = System.currentTimeMillis() - 3600000L;

	@Autowired
	private ExpressCompanySyncTask expressCompanySyncTask;
	@Autowired
	private ScheduledAnnotationBeanPostProcessor scheduledAnnotationBeanPostProcessor;

	/**
	 * Rebuilt before each test; binding takes over the shared RestTemplate, so every platform call
	 * made by the application is answered here and a call with nothing queued fails.
	 */
	private MockRestServiceServer platform;

	@Before
	public void setUp() {
		// Must match the APPCODE header that platformAnswers requires; the stored-data tests blank
		// it instead.
		expressConstant.setAppCode("test");
		platform = MockRestServiceServer.bindTo(RestTemplateUtil.getRestTemplate()).build();
	}

	@After
	public void allExpectedCallsMade() {
		platform.verify();
	}

	/**
	 * Status goes in as a string; 0 is the success value these tests use, while 201, 205 and an
	 * HTTP 401 are expected to fail.
	 */
	private static String answer(int status, String msg, Object result) {
		JSONObject answer = new JSONObject();
		answer.put("status", String.valueOf(status));
		answer.put("msg", msg);
		answer.put("result", result);
		return answer.toJSONString();
	}

	/**
	 * Event i is stamped updateTime - i, so the events stay newest first in the order given and
	 * the response list keeps that order, as contains checks.
	 */
	private static String waybill(String type, String number, int deliverystatus, long updateTime, String... events) {
		JSONObject waybill = new JSONObject();
		waybill.put("type", type);
		waybill.put("number", number);
		waybill.put("deliverystatus", deliverystatus);
		waybill.put("expName", "韵达快递");
		waybill.put("updateTime", updateTime);
		JSONArray list = new JSONArray();
		for (int i = 0; i < events.length; i++) {
			JSONObject event = new JSONObject();
			event.put("time", updateTime - i);
			event.put("status", events[i]);
			list.add(event);
		}
		waybill.put("list", list);
		return answer(0, "ok", waybill);
	}

	/**
	 * Also matches the Authorization header, so a request sent without the app code set in setUp
	 * does not match.
	 */
	private void platformAnswers(String url, String body) {
		platform.expect(requestTo(url)).andExpect(header("Authorization", "APPCODE test"))
				.andRespond(withSuccess(body, MediaType.APPLICATION_JSON_UTF8));
	}

	private ResultActions query(String query) throws Exception {
		return call("expressInfo/queryExpressInfo?" + query);
	}

	@Test
	public void firstQueryReturnsTheTrackingAndStoresIt() throws Exception {
		// The endpoint's companyCode parameter arrives in the platform URL as type.
		platformAnswers(KDI + "&type=YUNDA&no=N1", waybill("YUNDA", "N1", 1, OLD, "到达", "揽收"));
		query("companyCode=YUNDA&no=N1").andExpect(jsonPath("$.success").value(true))
				.andExpect(jsonPath("$.data.expName").value("韵达快递"))
				.andExpect(jsonPath("$.data.list[*].expressStatus").value(contains("到达", "揽收")));
		call("expressInfo/list").andExpect(jsonPath("$.data[*].number").value(contains("N1")));
		call("expressInfo/pageList").andExpect(jsonPath("$.data.total").value(1));
		call("expressDetailInfo/list").andExpect(jsonPath("$.data", hasSize(2)));
	}

	@Test
	public void signedOrFreshWaybillsComeFromTheDatabase() throws Exception {
		platformAnswers(KDI + "&type=YUNDA&no=SIGNED", waybill("YUNDA", "SIGNED", 3, OLD, "签收"));
		platformAnswers(KDI + "&type=YUNDA&no=FRESH", waybill("YUNDA", "FRESH", 1, OLD, "在途"));
		// The same waybill without updateTime, showing that caching does not rely on it; the
		// staleness check reads lastChangeTime.
		JSONObject noUpdateTime = JSON.parseObject(waybill("YUNDA", "NOTIME", 1, OLD));
		noUpdateTime.getJSONObject("result").remove("updateTime");
		platformAnswers(KDI + "&type=YUNDA&no=NOTIME", noUpdateTime.toJSONString());
		query("companyCode=YUNDA&no=SIGNED");
		query("companyCode=YUNDA&no=FRESH");
		query("companyCode=YUNDA&no=NOTIME");
		// Confirms the three fetches happened, then binds a server with nothing queued, so the
		// repeat queries below must be served from the database or fail.
		platform.verify();
		platform = MockRestServiceServer.bindTo(RestTemplateUtil.getRestTemplate()).build();
		// The remote path builds its DTO from JSON without an id, so a numeric id proves the
		// stored branch ran; all three rows were fetched moments ago, inside the five-minute
		// window.
		query("companyCode=YUNDA&no=SIGNED").andExpect(jsonPath("$.data.id").isNumber())
				.andExpect(jsonPath("$.data.list[*].expressStatus").value(contains("签收")));
		query("companyCode=YUNDA&no=FRESH").andExpect(jsonPath("$.data.id").isNumber());
		query("companyCode=YUNDA&no=NOTIME").andExpect(jsonPath("$.data.id").isNumber());
	}

	@Test
	public void staleUnsignedWaybillIsFetchedAgainAndReplacedInPlace() throws Exception {
		platformAnswers(KDI + "&type=YUNDA&no=N1", waybill("YUNDA", "N1", 1, OLD, "揽收"));
		platformAnswers(KDI + "&type=YUNDA&no=N1", waybill("YUNDA", "N1", 2, OLD + 1000, "派件", "到达", "揽收"));
		query("companyCode=YUNDA&no=N1");
		// Backdating lastChangeTime by an hour makes this unsigned row stale, so the next query
		// consumes the second queued answer.
		ExpressInfo stored = expressInfoRepository.findFirstByTypeAndNumberAndBeenDeleted("YUNDA", "N1", BakDeleteModel.NO_DELETED);
		stored.setLastChangeTime(OLD);
		expressInfoRepository.save(stored);
		query("companyCode=YUNDA&no=N1").andExpect(jsonPath("$.data.deliverystatus").value(2));
		// One row carrying status 2 shows the existing row was updated, not duplicated; three
		// details show the single old event was deleted before the new three were saved.
		call("expressInfo/list").andExpect(jsonPath("$.data[*].deliverystatus").value(contains(2)));
		call("expressDetailInfo/list").andExpect(jsonPath("$.data", hasSize(3)));
	}

	@Test
	public void withoutCompanyThePlatformIsAskedByNumberAloneAndItsRowUpdated() throws Exception {
		// With no type every query goes to the platform; the second answer updates the row the
		// first created, found by the type and number the platform returned.
		platformAnswers(KDI + "&no=N1", waybill("YUNDA", "N1", 1, OLD));
		platformAnswers(KDI + "&no=N1", waybill("YUNDA", "N1", 2, OLD));
		query("no=N1").andExpect(jsonPath("$.data.type").value("YUNDA"));
		query("no=N1");
		call("expressInfo/list").andExpect(jsonPath("$.data[*].deliverystatus").value(contains(2)));
	}

	@Test
	public void sfExpressNeedsAValidPhoneWhoseLastFourDigitsAreSent() throws Exception {
		// No phone, and then a ten-digit phone, fail before any request is sent, since no answer
		// is queued for either.
		query("companyCode=SFEXPRESS&no=SF1").andExpect(jsonPath("$.msg").value("查询失败!顺丰快递请填写手机号码！"));
		query("companyCode=SFEXPRESS&no=SF1&phone=1381234567").andExpect(jsonPath("$.msg").value("查询失败!顺丰快递请填写正确的手机号码！"));
		// For this code the eleven-digit phone's last four digits are appended to the number after
		// a colon.
		platformAnswers(KDI + "&type=SFEXPRESS&no=SF1:5678", waybill("SFEXPRESS", "SF1", 3, OLD));
		query("companyCode=SFEXPRESS&no=SF1&phone=13812345678").andExpect(jsonPath("$.success").value(true));
	}

	@Test
	public void platformErrorStatusFailsWithItsMessageAndStoresNothing() throws Exception {
		platformAnswers(KDI + "&type=YUNDA&no=N1", answer(205, "没有信息", new JSONObject()));
		query("companyCode=YUNDA&no=N1").andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("没有信息"));
		// A zero count shows a failed status leaves the database untouched.
		assertEquals(0, expressInfoRepository.count());
	}

	@Test
	public void wrongAppCodeFails() throws Exception {
		// An HTTP 401 from the platform comes back as a failed result rather than an error
		// response.
		platform.expect(requestTo(KDI + "&type=YUNDA&no=N1")).andRespond(withStatus(HttpStatus.UNAUTHORIZED));
		query("companyCode=YUNDA&no=N1").andExpect(jsonPath("$.success").value(false));
	}

	private void storeCompany(String code, Integer beenDeleted) {
		ExpressCompany company = new ExpressCompany();
		company.setCode(code);
		company.setName("old " + code);
		company.setBeenDeleted(beenDeleted);
		expressCompanyRepository.save(company);
	}

	@Test
	public void syncAddsNewCodesRevivesListedOnesAndSoftDeletesTheRest() throws Exception {
		// Before the sync there is one live code, one soft-deleted code the platform lists again,
		// and one live code it no longer lists; the platform also lists one new code.
		storeCompany("YUNDA", BakDeleteModel.NO_DELETED);
		storeCompany("ZTO", BakDeleteModel.DELETED);
		storeCompany("EMS", BakDeleteModel.NO_DELETED);
		JSONObject companies = new JSONObject();
		companies.put("YUNDA", "韵达快递");
		companies.put("ZTO", "中通快递");
		companies.put("SFEXPRESS", "顺丰快递");
		platformAnswers(COMPANY_LIST, answer(0, "ok", companies));
		call("expressCompany/syncCompanyInfo").andExpect(jsonPath("$.success").value(true));
		// The list shows only live rows: the kept, revived and added codes.
		call("expressCompany/list").andExpect(jsonPath("$.data[*].code").value(containsInAnyOrder("SFEXPRESS", "ZTO", "YUNDA")));
		assertNotNull(expressCompanyRepository.findFirstByCodeAndBeenDeleted("EMS", BakDeleteModel.DELETED));
		// Four rows means listed codes reused their rows and the unlisted one was soft-deleted,
		// not removed.
		assertEquals(4, expressCompanyRepository.count());
	}

	@Test
	public void failedCompanyListWritesNothing() throws Exception {
		JSONObject companies = new JSONObject();
		companies.put("YUNDA", "韵达快递");
		platformAnswers(COMPANY_LIST, answer(201, "出错了", companies));
		// The platform's msg is wrapped in two prefixes, and the count shows nothing was saved.
		call("expressCompany/syncCompanyInfo").andExpect(jsonPath("$.msg").value("同步快递公司信息出错：阿里快递平台查询错误：出错了"));
		assertEquals(0, expressCompanyRepository.count());
	}

	@Test
	public void monthlyTaskIsScheduledAndBothEntriesSyncAndSurviveFailures() throws Exception {
		// The registrar is a private field of the post-processor, read by reflection; it holds the
		// cron tasks registered from @Scheduled methods.
		ScheduledTaskRegistrar registrar = (ScheduledTaskRegistrar) ReflectionTestUtils.getField(scheduledAnnotationBeanPostProcessor, "registrar");
		boolean scheduled = false;
		for (CronTask task : registrar.getCronTaskList()) {
			ScheduledMethodRunnable runnable = (ScheduledMethodRunnable) task.getRunnable();
			// Spring cron fields are second, minute, hour, day of month, month and weekday, so
			// this expression fires at midnight on the first of each month.
			scheduled |= runnable.getTarget() == expressCompanySyncTask && runnable.getMethod().getName().equals("doTask")
					&& task.getExpression().trim().equals("0 0 0 1 * ?");
		}
		assertTrue(scheduled);
		JSONObject companies = new JSONObject();
		companies.put("YUNDA", "韵达快递");
		platformAnswers(COMPANY_LIST, answer(0, "ok", companies));
		// Answers are consumed in the order queued: doTask gets the success, init gets the
		// failure.
		platformAnswers(COMPANY_LIST, answer(201, "出错了", null));
		expressCompanySyncTask.doTask();
		expressCompanySyncTask.init();
		// init returns normally on the failing answer and leaves the single row doTask stored.
		assertEquals(1, expressCompanyRepository.count());
	}
}
