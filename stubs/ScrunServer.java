/*
 * Stand-in for the app's backend, which can't be had here: the /scrun API on port 8080, the
 * picture and file host on port 81 and the SMS gateway on port 80, all on 127.0.0.1 (stubs/hosts
 * maps the host names that the app names to it). JDK only: java stubs/ScrunServer.java [data file].
 * It keeps its data in memory, seeded from stubs/scrun-data.txt, and computes every answer from it.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

@SuppressWarnings("unchecked")
public class ScrunServer {
	/** table name to rows; a row maps field names to text */
	static final Map<String, List<Map<String, String>>> DATA = new LinkedHashMap<>();
	/** /scrun paths to the functions that answer them */
	static final Map<String, Function<Request, Object>> API = new HashMap<>();
	/** files served on port 81, by their path with forward slashes */
	static final Map<String, byte[]> FILES = new HashMap<>();

	public static void main(String[] args) throws Exception {
		load(args.length > 0 ? args[0] : "stubs/scrun-data.txt");
		pictures();
		routes();
		serve(8080, ScrunServer::api);
		serve(81, ScrunServer::file);
		serve(80, ScrunServer::sms);
		System.out.println("ScrunServer listening on 127.0.0.1:8080, :81, :80");
	}

	static void serve(int port, HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", handler);
		server.start();
	}

	// ---------------------------------------------------------------- data

	/** Lines "table<TAB>field=value<TAB>field=value..."; blank lines and # comments are skipped. */
	static void load(String path) throws IOException {
		for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\t");
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 1; i < cells.length; i++) {
				int eq = cells[i].indexOf('=');
				row.put(cells[i].substring(0, eq), cells[i].substring(eq + 1));
			}
			table(cells[0]).add(row);
		}
	}

	static List<Map<String, String>> table(String name) {
		return DATA.computeIfAbsent(name, k -> new ArrayList<>());
	}

	static Map<String, String> find(String table, String key, String value) {
		for (Map<String, String> row : table(table)) {
			if (value != null && value.equals(row.get(key))) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Every row of the "picture" table becomes a solid PNG of its colour, every row of "audio" a
	 * second of a tone of its pitch as WAV, every row of "file" its text, served on port 81.
	 */
	static void pictures() throws IOException {
		for (Map<String, String> file : table("file")) {
			FILES.put(file.get("path"), file.get("text").getBytes(StandardCharsets.UTF_8));
		}
		for (Map<String, String> audio : table("audio")) {
			byte[] samples = new byte[8000];
			for (int i = 0; i < samples.length; i++) {
				samples[i] = (byte) (60 * Math.sin(2 * Math.PI * Integer.parseInt(audio.get("hertz")) * i / 8000));
			}
			ByteArrayOutputStream wav = new ByteArrayOutputStream();
			AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(samples),
					new AudioFormat(8000, 8, 1, true, false), samples.length), AudioFileFormat.Type.WAVE, wav);
			FILES.put(audio.get("path").replace('\\', '/'), wav.toByteArray());
		}
		for (Map<String, String> pic : table("picture")) {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.decode(pic.get("colour")));
			g.fillRect(0, 0, 64, 64);
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			FILES.put(pic.get("path").replace('\\', '/'), png.toByteArray());
		}
	}

	// ---------------------------------------------------------------- endpoints

	static void routes() {
		API.put("/scrun/user/login", ScrunServer::login);
		API.put("/scrun/advertise", r -> table("ad"));
		API.put("/scrun/task/getNewSystemTasks", r -> page(homeInfos(table("task"), r.get("paopaoId")), r));
		API.put("/scrun/info/version", r -> map("info", find("version", "appQufen", r.get("appQufen"))));
		API.put("/scrun/user/checkuser", r -> find("user", "shouji", r.get("phone")) == null ? map("result", "false")
				: map("result", "true", "yonghu", find("user", "shouji", r.get("phone"))));
		API.put("/scrun/nowdate", r -> map("nowdate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
		API.put("/scrun/pingtaiXinxi", r -> table("pingtai").get(0));
		API.put("/scrun/user/register", ScrunServer::register);
		API.put("/scrun/user/reset", ScrunServer::reset);
		API.put("/scrun/user/notice", r -> map("notice", table("text").get(0).get("notice")));
		API.put("/scrun/task/detail", ScrunServer::detail);
		API.put("/scrun/task/favorite", ScrunServer::favorite);
		API.put("/scrun/task/listcomment", r -> page(reversed(rows("comment", "renwuId", r.get("renwuId"))), r));
		API.put("/scrun/task/comment", ScrunServer::comment);
		API.put("/scrun/checkjiaofu", r -> status(deliveryError(r)));
		API.put("/scrun/zhijiejiaofu", ScrunServer::deliver);
		API.put("/scrun/user/get", r -> userDatum(user(r.get("fpaopaoId"))));
		API.put("/scrun/user/message", ScrunServer::message);
		API.put("/scrun/task/getTypes", r -> table("tasktype"));
		API.put("/scrun/sousuorewnwu", r -> page(homeInfos(search(r), r.get("paopaoId")), r));
		API.put("/scrun/school", r -> schools(user(r.get("paopaoId")).get("xiaoquId") + ","
				+ user(r.get("paopaoId")).getOrDefault("guanlian", "")));
		API.put("/scrun/user/searchSheng", r -> table("province"));
		API.put("/scrun/user/searchshi", r -> rows("city", "shenZhixiashiId", r.get("shenId")));
		API.put("/scrun/user/searchschool", r -> rows("school", "shiquId", r.get("shiId")));
		API.put("/scrun/user/myget", r -> myDatum(user(r.get("paopaoId"))));
		API.put("/scrun/user/piclimit", r -> map("result", "true", "picNum", user(r.get("paopaoId")).get("picNum")));
		API.put("/scrun/user/schoollimit",
				r -> map("result", "true", "xiaoquNum", user(r.get("paopaoId")).get("xiaoquNum")));
		API.put("/scrun/user/group", r -> rows("team", "xiaoquId", r.get("xiaoquId")));
		API.put("/scrun/user/delheadpic", ScrunServer::deleteHeadPicture);
		API.put("/scrun/user/update", ScrunServer::update);
		API.put("/scrun/task/getMyJoined", r -> page(myTasks(r.get("paopaoId"), r.get("mystatus")), r));
		API.put("/scrun/jiedan/deliver", ScrunServer::deliverJoin);
		API.put("/scrun/tongji", ScrunServer::statement);
		API.put("/scrun/user/paopaonum", r -> map("paoapobi", user(r.get("paopaoId")).get("paopaobiKeyong")));
		API.put("/scrun/tixian/zuishaoPaopaobi", r -> map("zuishaoPaopaobi", table("pingtai").get(0).get("zuishaoPaopaobi")));
		API.put("/scrun/tixian", ScrunServer::withdraw);
		API.put("/scrun/mingxi", r -> page(reversed(rows("tixian", "paopaoId", r.get("paopaoId"))), r));
		API.put("/scrun/user/listmessage", ScrunServer::messages);
		API.put("/scrun/user/vertificaton", ScrunServer::certify);
		API.put("/scrun/user/react", ScrunServer::feedback);
		API.put("/scrun/aboutus", r -> map("guanyuWomenNeirong", table("text").get(0).get("aboutus")));
	}

	/** The messages left for the user (WordsBean), newest first, with the sender's name. */
	static Object messages(Request r) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> m : reversed(rows("message", "spaopaoId", r.get("paopaoId")))) {
			rows.add(map("liuyanId", m.get("liuyanId"), "liuyanNeirong", m.get("neirong"), "liuyanShijian", m.get("shijian"),
					"liuyanrenPaopaoId", m.get("fpaopaoId"), "paopaoId", m.get("fpaopaoId"),
					"xingming", user(m.get("fpaopaoId")).get("xingming"), "yiduFlg", "0"));
		}
		return page(rows, r);
	}

	/** A certification request: the ID card and a student or other card, waiting for approval (2). */
	static Object certify(Request r) {
		Map<String, String> u = user(r.get("paopaoId"));
		if (!r.files.containsKey("shenfenzheng")
				|| !(r.files.containsKey("xueshengzheng") || r.files.containsKey("qitazheng"))) {
			return status("1017");
		}
		u.put("shiming", String.join(",", store(r, "upload\\shiming\\" + u.get("paopaoId"))));
		u.put("shimingRenzhengQufen", "2");
		return status(null);
	}

	static Object feedback(Request r) {
		if (r.get("fankuiNeirong").trim().isEmpty()) {
			return map("result", "false");
		}
		insert("feedback", "paopaoId", r.get("paopaoId"), "fankuiNeirong", r.get("fankuiNeirong"),
				"lianxiFangshi", r.get("lianxiFangshi"), "shijian", now());
		return map("result", "true");
	}

	/** Balance, frozen coins, the month's and all income (shouzhiQufen 1) and spending (2), and the rows. */
	static Object statement(Request r) {
		Map<String, String> u = user(r.get("paopaoId"));
		List<Map<String, String>> rows = rows("shouzhi", "paopaoId", u.get("paopaoId"));
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		double[] sums = new double[4];
		for (Map<String, String> row : rows) {
			int kind = row.get("shouzhiQufen").equals("1") ? 0 : 1;
			double amount = Double.parseDouble(row.get("jine"));
			sums[kind] += amount;
			if (row.get("fashengShijian").startsWith(month)) {
				sums[kind + 2] += amount;
			}
		}
		return map("keyong", u.get("paopaobiKeyong"), "dongjie", u.get("paopaobiDongjie"),
				"shouru", money(sums[0]), "zhichu", money(sums[1]), "shouruyue", money(sums[2]),
				"zhichuyue", money(sums[3]), "shouzhis", page(reversed(rows), r));
	}

	static String money(double amount) {
		return String.format("%.2f", amount);
	}

	/** Lowers the balance and records the withdrawal; 7008 from another device than the login's. */
	static Object withdraw(Request r) {
		Map<String, String> u = user(r.get("paopaoId"));
		double amount = Double.parseDouble(r.get("jine"));
		double balance = Double.parseDouble(u.get("paopaobiKeyong"));
		if (u.containsKey("shebeiId") && !u.get("shebeiId").equals(r.get("shebeiId"))) {
			return map("result", "false", "error", "7008");
		}
		if (amount < Double.parseDouble(table("pingtai").get(0).get("zuishaoPaopaobi")) || amount > balance) {
			return map("result", "false", "error", "7009");
		}
		u.put("paopaobiKeyong", money(balance - amount));
		insert("tixian", "paopaoId", u.get("paopaoId"), "jiaoyiLeixing", "提现到支付宝 " + r.get("zhifubao"),
				"jine", money(amount), "jiaoyiShijian", now());
		insert("shouzhi", "paopaoId", u.get("paopaoId"), "biaoti", "提现", "jine", money(amount), "shouzhiQufen", "2",
				"fashengShijian", now(), "danjiqianyanse", "F44336");
		return map("result", "true");
	}

	/** The user's joins in list 1 (in progress) or 2 (finished), or the favourites (3), newest first. */
	static List<Object> myTasks(String paopaoId, String list) {
		List<Object> rows = new ArrayList<>();
		if (list.equals("3")) {
			for (Map<String, String> f : reversed(rows("favourite", "paopaoId", paopaoId))) {
				Map<String, Object> row = myTask(find("task", "renwuId", f.get("renwuId")), null);
				row.put("picList", "");
				row.put("renwuYanshouXiangmu", "");
				row.put("pnum", row.remove("num"));
				rows.add(row);
			}
			return rows;
		}
		for (Map<String, String> join : reversed(rows("join", "paopaoId", paopaoId))) {
			if (find("joinstate", "code", join.get("zhuangtai")).get("list").equals(list)) {
				rows.add(myTask(find("task", "renwuId", join.get("renwuId")), join));
			}
		}
		return rows;
	}

	/** A MyTaskBean: the task, and the join's state, photos and check values when there is a join. */
	static Map<String, Object> myTask(Map<String, String> t, Map<String, String> join) {
		Map<String, String> type = find("tasktype", "renwuLeixingId", t.get("leixingId"));
		List<Object> checks = new ArrayList<>();
		String values = join == null ? "" : join.getOrDefault("xiangmuzhi", "");
		for (Map<String, String> c : rows("check", "renwuId", t.get("renwuId"))) {
			Map<String, String> check = new LinkedHashMap<>(c);
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("(^|;)" + c.get("renwuYanshouId") + ":([^;]*)")
					.matcher(values);
			check.put("xiangmuzhi", m.find() ? m.group(2) : "");
			checks.add(check);
		}
		Map<String, String> state = join == null ? null : find("joinstate", "code", join.get("zhuangtai"));
		return map("renwuId", t.get("renwuId"), "renwuBiaoti", t.get("renwuBiaoti"), "renwuJine", t.get("renwujine"),
				"renwuLeixingId", t.get("leixingId"), "renwuLeixingNM", type.get("renwuLeixingNm"),
				"dianjiQianYanse", type.get("dianjiQianYanse"), "renwuShuliang", t.get("renwuRenshu"),
				"num", String.valueOf(rows("join", "renwuId", t.get("renwuId")).size()),
				"renwuZhuangtai", t.get("renwuZhuangtai"), "fabuShijian", t.get("fabuShijian"),
				"faburenName", user(t.get("faburenPaopaoId")).get("xingming"),
				"bixuTijiaoZhaopianFlg", t.getOrDefault("bixuTijiaoZhaopian", "0"),
				"baozhengjinJine", t.getOrDefault("baozhengJine", "0"),
				"jiedanId", join == null ? "" : join.get("jiedanId"),
				"jiedanZhuangtai", join == null ? "" : join.get("zhuangtai"),
				"jiedanStatusnm", state == null ? "未接单" : state.get("name"),
				"renwuStatusNM", state == null ? "" : state.get("name"),
				"jiedanShijian", join == null ? "" : join.get("shijian"),
				"jiezhishijian", t.getOrDefault("jiaofujieshushijian", "2026-12-31 23:59"),
				"fadanrenZhongzhiShenqingLiyou", join == null ? "" : join.getOrDefault("liyou", ""),
				"jiedanrenZhongzhiShenqingLiyou", join == null ? "" : join.getOrDefault("liyou", ""),
				"picList", join == null ? new ArrayList<>() : list(join.get("zhaopian")),
				"renwuYanshouXiangmu", checks);
	}

	/** Delivers an accepted task (join state 01) with its photos and check values; 1016 once delivered. */
	static Object deliverJoin(Request r) {
		Map<String, String> join = find("join", "jiedanId", r.get("jiedanId"));
		if (join == null || !join.get("paopaoId").equals(r.get("paopaoId"))) {
			return status("1015");
		}
		if (!join.get("zhuangtai").equals("01")) {
			return status("1016");
		}
		StringBuilder values = new StringBuilder();
		for (Map<String, String> c : rows("check", "renwuId", join.get("renwuId"))) {
			values.append(c.get("renwuYanshouId")).append(':').append(r.get(c.get("renwuYanshouId"))).append(';');
		}
		join.put("xiangmuzhi", values.toString());
		join.put("zhaopian", String.join(",", store(r, "upload\\jiaofu\\" + join.get("jiedanId"))));
		join.put("zhuangtai", "08");
		join.put("shijian", now());
		return status(null);
	}

	/** The own profile (UserDatum): the other view of it, with the account and certification. */
	static Object myDatum(Map<String, String> u) {
		Map<String, Object> datum = (Map<String, Object>) userDatum(u);
		datum.put("yonghu", u);
		datum.put("shiming", list(u.get("shiming")));
		return datum;
	}

	/** Deletes the head picture pair whose full-size file has the name imgname. */
	static Object deleteHeadPicture(Request r) {
		Map<String, String> u = user(r.get("paopaoId"));
		List<String> pics = new ArrayList<>(list(u.get("headPic")));
		for (int i = 1; i < pics.size(); i += 2) {
			if (pics.get(i).endsWith("\\" + r.get("imgname"))) {
				pics.subList(i - 1, i + 1).clear();
				u.put("headPic", String.join(",", pics));
				return map("result", "true");
			}
		}
		return map("result", "false");
	}

	/** Saves the profile form; the uploaded files become new head pictures. */
	static Object update(Request r) {
		Map<String, String> u = user(r.get("paopaoId"));
		String[][] fields = { { "name", "xingming" }, { "shouji", "shouji" }, { "password", "mima" },
				{ "youxiang", "youxiang" }, { "qq", "qq" }, { "qita", "qita" },
				{ "xinxifanwei", "gerenXinxiGongkaiFanweiQufen" }, { "suoshuxiaoId", "xiaoquId" },
				{ "guanlianxiaos", "guanlian" }, { "tuanduiId", "tuanduiId" } };
		for (String[] f : fields) {
			if (r.params.containsKey(f[0])) {
				u.put(f[1], r.get(f[0]).replaceAll(",$", ""));
			}
		}
		List<String> pics = new ArrayList<>(list(u.get("headPic")));
		pics.addAll(store(r, "upload\\head\\" + u.get("paopaoId")));
		u.put("headPic", String.join(",", pics));
		return map("result", "true");
	}

	/** Tasks whose title holds biaoti, of the listed types, in the state and on the listed campuses. */
	static List<Map<String, String>> search(Request r) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> t : table("task")) {
			if (t.get("renwuBiaoti").contains(r.get("biaoti"))
					&& (r.get("leixingId").isEmpty() || list(r.get("leixingId")).contains(t.get("leixingId")))
					&& (r.get("renwuzhuangtai").isEmpty() || r.get("renwuzhuangtai").equals(t.get("renwuZhuangtai")))
					&& (r.get("xiaoquId").isEmpty() || list(r.get("xiaoquId")).contains(t.get("xiaoquId")))) {
				found.add(t);
			}
		}
		return found;
	}

	/** The campuses of a comma list of ids. */
	static List<Object> schools(String ids) {
		List<Object> campuses = new ArrayList<>();
		for (String id : list(ids)) {
			if (find("school", "xiaoquId", id) != null) {
				campuses.add(find("school", "xiaoquId", id));
			}
		}
		return campuses;
	}

	static List<Map<String, String>> rows(String table, String key, String value) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> row : table(table)) {
			if (value.equals(row.get(key))) {
				rows.add(row);
			}
		}
		return rows;
	}

	static <T> List<T> reversed(List<T> rows) {
		List<T> copy = new ArrayList<>(rows);
		java.util.Collections.reverse(copy);
		return copy;
	}

	static List<String> list(String commaText) {
		return commaText == null || commaText.isEmpty() ? new ArrayList<>() : Arrays.asList(commaText.split(","));
	}

	static Map<String, Object> status(String error) {
		return error == null ? map("result", true, "error", "") : map("result", false, "error", error);
	}

	static Map<String, String> join(String paopaoId, String renwuId) {
		for (Map<String, String> join : rows("join", "renwuId", renwuId)) {
			if (join.get("paopaoId").equals(paopaoId)) {
				return join;
			}
		}
		return null;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The task as TaskInfoDetail, with the viewer's favourite and join flags. */
	static Object detail(Request r) {
		Map<String, String> t = find("task", "renwuId", r.get("renwuId"));
		Map<String, String> school = find("school", "xiaoquId", t.get("xiaoquId"));
		List<Object> checks = new ArrayList<>(rows("check", "renwuId", t.get("renwuId")));
		String viewer = r.get("paopaoId");
		return map("renwuId", t.get("renwuId"), "renwuBiaoti", t.get("renwuBiaoti"),
				"renwuLixing", find("tasktype", "renwuLeixingId", t.get("leixingId")).get("renwuLeixingNm"),
				"renwuXiangqing", t.get("renwuXiangqing"), "renwuZhuangtai", t.get("renwuZhuangtai"),
				"renwuChoujing", t.get("renwujine"), "renwushuliang", t.get("renwuRenshu"),
				"shengyurenshu", String.valueOf(remaining(t)), "fabuShijian", t.get("fabuShijian"),
				"faburenId", t.get("faburenPaopaoId"), "faburenXingming", user(t.get("faburenPaopaoId")).get("xingming"),
				"xiaoquMing", school == null ? "" : school.get("xiaoquName"),
				"baozhengJine", t.getOrDefault("baozhengJine", "0"),
				"bixuTijiaoZhaopian", t.getOrDefault("bixuTijiaoZhaopian", "0"),
				"chongfuJiaofuFlg", t.getOrDefault("chongfuJiaofuFlg", "0"),
				"zhijieJiaofuFlg", t.getOrDefault("zhijieJiaofuFlg", "1"),
				"shimingRenzhengFlg", t.getOrDefault("shimingRenzhengFlg", "0"),
				"qiangdanFlg", join(viewer, t.get("renwuId")) == null ? "0" : "1",
				"shoucangFlg", favourite(viewer, t.get("renwuId")) == null ? "0" : "1",
				"yuyingfujian", t.getOrDefault("yuyingfujian", ""), "zhaopianFujianLujing", list(t.get("zhaopian")),
				"jiaofukaishishijian", t.getOrDefault("jiaofukaishishijian", t.get("fabuShijian")),
				"jiaofujieshushijian", t.getOrDefault("jiaofujieshushijian", "2026-12-31 23:59"),
				"yanshouxiangmu", checks);
	}

	static Map<String, String> favourite(String paopaoId, String renwuId) {
		for (Map<String, String> f : rows("favourite", "renwuId", renwuId)) {
			if (f.get("paopaoId").equals(paopaoId)) {
				return f;
			}
		}
		return null;
	}

	static Object favorite(Request r) {
		if (favourite(r.get("paopaoId"), r.get("renwuId")) != null) {
			return status("已收藏过该任务");
		}
		insert("favourite", "paopaoId", r.get("paopaoId"), "renwuId", r.get("renwuId"));
		return status(null);
	}

	static Object comment(Request r) {
		Map<String, String> user = user(r.get("pinglunrenPaopaoId"));
		if (user == null || r.get("pinglunNeirong").trim().isEmpty()) {
			return map("result", "false");
		}
		insert("comment", "pinglunId", String.valueOf(table("comment").size() + 1), "renwuId", r.get("renwuId"),
				"pinglunrenPaopaoId", user.get("paopaoId"), "xingming", user.get("xingming"),
				"pinglunNeirong", r.get("pinglunNeirong"), "pinglunShijian", now());
		return map("result", "true");
	}

	/** Why the user may not deliver the task: 7002 not certified, 7006 stopped, 7005 closed, 7007 full. */
	static String deliveryError(Request r) {
		Map<String, String> t = find("task", "renwuId", r.get("renwuId"));
		Map<String, String> u = user(r.get("paopaoId"));
		if ("1".equals(t.get("shimingRenzhengFlg")) && !"1".equals(u.get("shimingRenzhengQufen"))) {
			return "7002";
		}
		if (t.get("renwuZhuangtai").equals("03")) {
			return "7006";
		}
		if (t.get("renwuZhuangtai").equals("04")) {
			return "7005";
		}
		return remaining(t) <= 0 && join(u.get("paopaoId"), t.get("renwuId")) == null ? "7007" : null;
	}

	/** A direct delivery: stores the photos and check values as a delivered join; 1016 when delivered before. */
	static Object deliver(Request r) {
		String error = deliveryError(r);
		if (error == null && join(r.get("paopaoId"), r.get("renwuId")) != null) {
			error = "1016";
		}
		if (error != null) {
			return status(error);
		}
		StringBuilder values = new StringBuilder();
		for (Map.Entry<String, String> p : r.params.entrySet()) {
			if (p.getKey().startsWith("xiangmuzhi[")) {
				values.append(p.getKey(), 11, p.getKey().length() - 1).append(':').append(p.getValue()).append(';');
			}
		}
		insert("join", "jiedanId", String.valueOf(table("join").size() + 1000), "paopaoId", r.get("paopaoId"),
				"renwuId", r.get("renwuId"), "zhuangtai", "08", "shijian", now(), "xiangmuzhi", values.toString(),
				"zhaopian", String.join(",", store(r, "upload\\jiaofu\\" + r.get("renwuId") + "_" + r.get("paopaoId"))));
		return status(null);
	}

	/** Saves the request's files on the picture host as thumbnail and full-size pairs under prefix. */
	static List<String> store(Request r, String prefix) {
		List<String> paths = new ArrayList<>();
		for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
			String path = prefix + "_" + f.getKey() + "_" + System.nanoTime() + ".jpg";
			for (String p : new String[] { path.replace(".jpg", "s.jpg"), path }) {
				FILES.put(p.replace('\\', '/'), f.getValue());
				paths.add(p);
			}
		}
		return paths;
	}

	/** Another user's profile (UserOtherDatum). */
	static Object userDatum(Map<String, String> u) {
		Map<String, String> school = find("school", "xiaoquId", u.get("xiaoquId"));
		Map<String, String> team = find("team", "tuanduiId", u.get("tuanduiId"));
		return map("result", "true", "paopaoId", u.get("paopaoId"), "xingming", u.get("xingming"),
				"shouji", u.get("shouji"), "youxiang", u.get("youxiang"), "QQ", u.get("qq"), "qita", u.get("qita"),
				"haoping", u.get("haoping"), "chaping", u.get("chaping"),
				"shimingrenzheng", u.getOrDefault("shimingRenzhengQufen", "0"),
				"show", u.getOrDefault("gerenXinxiGongkaiFanweiQufen", "1"),
				"suoshuxiaoqu", school == null ? map("xiaoquId", "", "xiaoquName", "") : school,
				"tuandui", team == null ? map("tuanduiId", "", "tuanduiName", "") : team,
				"listGuanlian", schools(u.get("guanlian")), "headPic", list(u.get("headPic")));
	}

	static Object message(Request r) {
		if (user(r.get("spaopaoId")) == null || r.get("neirong").trim().isEmpty()) {
			return map("result", "false");
		}
		insert("message", "liuyanId", String.valueOf(table("message").size() + 1), "fpaopaoId", r.get("fpaopaoId"),
				"spaopaoId", r.get("spaopaoId"), "neirong", r.get("neirong"), "shijian", now());
		return map("result", "true");
	}

	/** A new account under the next free 跑跑号; 1002 when the phone is taken. */
	static Object register(Request r) {
		if (find("user", "shouji", r.get("phone")) != null) {
			return map("result", "false", "error", "1002");
		}
		int id = 100000;
		for (Map<String, String> u : table("user")) {
			id = Math.max(id, Integer.parseInt(u.get("paopaoId")));
		}
		Map<String, String> user = insert("user", "paopaoId", String.valueOf(id + 1), "shouji", r.get("phone"),
				"xingming", r.get("name"), "mima", r.get("password"), "paopaobiKeyong", "0", "paopaobiDongjie", "0");
		return map("result", "true", "error", "", "yonghu", user);
	}

	static Object reset(Request r) {
		Map<String, String> user = find("user", "paopaoId", r.get("paopaoId"));
		if (user == null) {
			return map("result", "false", "error", "1003");
		}
		user.put("mima", r.get("password"));
		return map("result", "true");
	}

	/** By phone or 跑跑号, with the MD5 digest of the password: errors 1003 (no such user), 1007. */
	static Object login(Request r) {
		Map<String, String> user = user(r.get("name"));
		if (user == null) {
			return map("result", "false", "error", "1003");
		}
		if (!user.get("mima").equals(r.get("password"))) {
			return map("result", "false", "error", "1007");
		}
		user.put("shebeiId", r.get("shebeiId"));
		return map("result", "true", "error", "", "yonghu", user);
	}

	static Map<String, String> user(String name) {
		Map<String, String> user = find("user", "shouji", name);
		return user != null ? user : find("user", "paopaoId", name);
	}

	/** The rows of page pageIndex (from 0) of pageSize rows. */
	static List<?> page(List<?> rows, Request r) {
		int size = Integer.parseInt(r.params.getOrDefault("pageSize", "10"));
		int from = Math.min(rows.size(), Integer.parseInt(r.params.getOrDefault("pageIndex", "0")) * size);
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	/** The list rows (HomeInfo) of tasks, newest first, as the viewer sees them. */
	static List<Object> homeInfos(List<Map<String, String>> tasks, String viewer) {
		List<Map<String, String>> sorted = new ArrayList<>(tasks);
		sorted.sort((a, b) -> b.get("fabuShijian").compareTo(a.get("fabuShijian")));
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> t : sorted) {
			Map<String, String> type = find("tasktype", "renwuLeixingId", t.get("leixingId"));
			Map<String, String> school = find("school", "xiaoquId", t.get("xiaoquId"));
			rows.add(map("renwuId", t.get("renwuId"), "renwuBiaoti", t.get("renwuBiaoti"),
					"renwuleixing", type.get("renwuLeixingNm"), "danjiqianyanse", type.get("dianjiQianYanse"),
					"renwujine", t.get("renwujine"), "renwuRenshu", t.get("renwuRenshu"),
					"shenyuRenshu", String.valueOf(remaining(t)), "renwuZhuangtai", t.get("renwuZhuangtai"),
					"xiaoqu", school == null ? "不限校区" : school.get("xiaoquName"),
					"fabuShijian", t.get("fabuShijian"), "faburenPaopaoId", t.get("faburenPaopaoId"),
					"xingming", user(t.get("faburenPaopaoId")).get("xingming"), "paopaoId", viewer,
					"zhidingShunxu", "0"));
		}
		return rows;
	}

	/** Places left: the task's number less its joins. */
	static int remaining(Map<String, String> task) {
		int taken = 0;
		for (Map<String, String> join : table("join")) {
			if (join.get("renwuId").equals(task.get("renwuId"))) {
				taken++;
			}
		}
		return Integer.parseInt(task.get("renwuRenshu")) - taken;
	}

	/** Adds a row of field, value pairs to the table. */
	static Map<String, String> insert(String table, String... pairs) {
		Map<String, String> row = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			row.put(pairs[i], pairs[i + 1]);
		}
		table(table).add(row);
		return row;
	}

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}

	// ---------------------------------------------------------------- requests

	static class Request {
		final Map<String, String> params = new LinkedHashMap<>();
		final Map<String, byte[]> files = new LinkedHashMap<>();

		String get(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}
	}

	/** Form text that the app does not URL-encode: decode leniently, keep the raw text otherwise. */
	static void parseForm(String text, Map<String, String> into) {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
			}
		}
	}

	/** Text parts go to params, file parts (those with a filename) to files. */
	static void parseMultipart(byte[] body, String boundary, Request into) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			if (head.contains("filename=")) {
				into.files.put(name.group(1), data);
			} else {
				into.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
			}
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static byte[] body(HttpExchange ex) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ex.getRequestBody().transferTo(out);
		return out.toByteArray();
	}

	static void api(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Function<Request, Object> fn = API.get(path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
		if (fn == null) {
			reply(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		Request req = new Request();
		parseForm(ex.getRequestURI().getRawQuery(), req.params);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body(ex), type.substring(type.indexOf("boundary=") + 9), req);
		} else {
			parseForm(new String(body(ex), StandardCharsets.UTF_8), req.params);
		}
		Object answer = fn.apply(req);
		String text = answer instanceof String ? (String) answer : json(answer);
		reply(ex, 200, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	static void file(HttpExchange ex) throws IOException {
		String path = decode(ex.getRequestURI().getRawPath()).replace('\\', '/').replaceAll("^/+", "");
		byte[] data = FILES.get(path);
		if (data == null) {
			reply(ex, 404, "text/plain", new byte[0]);
		} else {
			reply(ex, 200, "application/octet-stream", data);
		}
	}

	/** The SMS gateway: id and pwd must be the account that /scrun/pingtaiXinxi hands out. */
	static void sms(HttpExchange ex) throws IOException {
		Request req = new Request();
		parseForm(ex.getRequestURI().getRawQuery(), req.params);
		Map<String, String> account = table("pingtai").get(0);
		String answer;
		if (!req.get("id").equals(account.get("messageAccount"))
				|| !req.get("pwd").equals(account.get("messagePassword"))) {
			answer = "-01/wrong account";
		} else if (!req.get("to").matches("1\\d{10}")) {
			answer = "-03/wrong number";
		} else {
			System.out.println("SMS to " + req.get("to") + ": " + req.get("content"));
			answer = "000/" + System.currentTimeMillis() + "/1";
		}
		reply(ex, 200, "text/plain; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	static void reply(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	// ---------------------------------------------------------------- answers

	/** Writes maps, lists, strings, numbers, booleans and null as JSON. */
	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		writeJson(o, sb);
		return sb.toString();
	}

	static void writeJson(Object o, StringBuilder sb) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Map) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(sep);
				writeJson(String.valueOf(e.getKey()), sb);
				sb.append(':');
				writeJson(e.getValue(), sb);
				sep = ",";
			}
			sb.append('}');
		} else if (o instanceof List) {
			sb.append('[');
			String sep = "";
			for (Object item : (List<?>) o) {
				sb.append(sep);
				writeJson(item, sb);
				sep = ",";
			}
			sb.append(']');
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else {
			sb.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < ' ') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}
}
