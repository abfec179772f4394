/*
 * Stand-in for the Ali cloud market express platform (/kdi and /getExpressList), which this
 * machine cannot reach. It keeps no answers of its own: every request reads the JSON data file
 * given by --data, so a file changed while it runs takes effect.
 */
package stubs.aliexpress;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Each call answers 401 unless the Authorization header equals "APPCODE " plus appCode; otherwise
 * HTTP 200 carries status, msg and result. /kdi takes the first waybill matching the number and
 * any given type, requires the four digits after ':' to end the stored phone for SFEXPRESS
 * waybills, and returns a copy without phone, plus expName from companies.
 */
@SpringBootApplication
@RestController
public class AliExpressStub {

	/** A waybill number, for SF Express followed by ':' and the last four digits of the phone. */
	private static final Pattern NO_PATTERN = Pattern.compile("([A-Za-z0-9]+)(?::(\\d{4}))?");

	private final ObjectMapper mapper = new ObjectMapper();

	@Value("${appCode}")
	private String appCode;

	@Value("${data}")
	private String data;

	public static void main(String[] args) {
		SpringApplication.run(AliExpressStub.class, args);
	}

	@GetMapping("/getExpressList")
	public ResponseEntity<JsonNode> companies(@RequestHeader(value = "Authorization", required = false) String authorization)
			throws IOException {
		if (!authorized(authorization)) {
			return new ResponseEntity<>(HttpStatus.UNAUTHORIZED);
		}
		return answer("0", "ok", read().path("companies"));
	}

	@GetMapping("/kdi")
	public ResponseEntity<JsonNode> kdi(@RequestHeader(value = "Authorization", required = false) String authorization,
			@RequestParam(required = false) String type, @RequestParam(required = false) String no) throws IOException {
		if (!authorized(authorization)) {
			return new ResponseEntity<>(HttpStatus.UNAUTHORIZED);
		}
		Matcher matcher = NO_PATTERN.matcher(no == null ? "" : no);
		if (!matcher.matches()) {
			return answer("201", "快递单号错误", null);
		}
		JsonNode root = read();
		JsonNode companies = root.path("companies");
		boolean typed = !StringUtils.isEmpty(type);
		if (typed && !companies.has(type)) {
			return answer("203", "快递公司不存在", null);
		}
		JsonNode waybill = null;
		for (JsonNode candidate : root.path("waybills")) {
			if (matcher.group(1).equals(candidate.path("number").asText())
					&& (!typed || type.equals(candidate.path("type").asText()))) {
				waybill = candidate;
				break;
			}
		}
		if (waybill == null && !typed) {
			return answer("204", "快递公司识别失败", null);
		}
		if (waybill != null && "SFEXPRESS".equals(waybill.path("type").asText())
				&& (matcher.group(2) == null || !waybill.path("phone").asText().endsWith(matcher.group(2)))) {
			waybill = null;
		}
		if (waybill == null) {
			return answer("205", "没有信息", null);
		}
		ObjectNode result = waybill.deepCopy();
		result.remove("phone");
		result.put("expName", companies.path(waybill.path("type").asText()).asText());
		return answer("0", "ok", result);
	}

	private boolean authorized(String authorization) {
		return ("APPCODE " + appCode).equals(authorization);
	}

	private JsonNode read() throws IOException {
		return mapper.readTree(new File(data));
	}

	private ResponseEntity<JsonNode> answer(String status, String msg, JsonNode result) {
		ObjectNode body = mapper.createObjectNode();
		body.put("status", status);
		body.put("msg", msg);
		body.set("result", result);
		return ResponseEntity.ok(body);
	}
}
