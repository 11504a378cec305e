// Part of the stand-in for the app's HTTP server (see LocalServer): the endpoints of HttpPostService that it
// serves, each answering from the store in the envelope its callers parse — statusCode/statusData/resultCode/
// resultData for mobile/, pc/ and upload/ paths, StatusCode/StatusData/ResultCode/ResultData for the api/ ones.
package com.dd373.game.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Endpoints {
    /** A refusal: the result code and message the callers read. */
    static final class Failure extends RuntimeException {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer with its own message (resultMsg) where the callers show it. */
    static final class Said {
        final Object data;
        final String message;

        Said(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    interface Endpoint {
        Object answer(Call call);
    }

    private final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();
    /** The sign-ins (their tokens) already told to pop the real-name prompt: once a sign-in. */
    private final Set<String> realNamePrompted = new HashSet<>();

    Endpoints(Store store) {
        this.store = store;
        start();
        login();
        home();
        rooms();
        me();
        messages();
        people();
        gifts();
        orders();
        payments();
        settings();
        social();
        profile();
        dynamics();
        wallet();
        account();
        roomOperations();
        treasure();
        discovery();
        services();
        guilds();
        dispatch();
        remaining();
    }

    /** The answer's JSON text, or null when no endpoint has the route. */
    String answer(Call call) {
        Endpoint endpoint = routes.get(call.route);
        if (endpoint == null) {
            return null;
        }
        boolean upper = !(call.route.startsWith("mobile/") || call.route.startsWith("pc/")
                || call.route.startsWith("upload/") || call.route.startsWith("dynamicupload/"));
        String code = "0";
        String message = "成功";
        Object result;
        synchronized (store) {
            try {
                result = endpoint.answer(call);
                if (result instanceof Said) {
                    message = ((Said) result).message;
                    result = ((Said) result).data;
                }
            } catch (Failure f) {
                code = f.code;
                message = f.getMessage();
                result = null;
            }
        }
        JSONObject statusData = new JSONObject(true);
        statusData.put(upper ? "ResultCode" : "resultCode", code);
        statusData.put(upper ? "ResultMsg" : "resultMsg", message);
        statusData.put(upper ? "ResultData" : "resultData", result == null ? "" : result);
        JSONObject envelope = new JSONObject(true);
        envelope.put(upper ? "StatusCode" : "statusCode", "0");
        envelope.put(upper ? "StatusMsg" : "statusMsg", "");
        envelope.put(upper ? "StatusData" : "statusData", statusData);
        return JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect);
    }

    private void on(String route, Endpoint endpoint) {
        routes.put(route, endpoint);
    }

    // ---------------------------------------------------------------- the start

    private void start() {
        // A new visitor identity each time: the app keeps it and signs in to IM with it.
        on("api/User/GetVisitorInfo", c -> {
            String id = store.nextId("visitor");
            JSONObject visitor = new JSONObject(true);
            visitor.put("VisitorId", id);
            visitor.put("Name", "游客" + id.substring("visitor".length()));
            visitor.put("HeadShot", store.urlPrefix() + "head/visitor.png");
            visitor.put("WyToken", store.randomText(16));
            store.list("visitors").add(visitor);
            return visitor;
        });
        on("mobile/login/privateinit", c -> object("content", store.config().getString("privacyContent")));
        on("mobile/login/protocolinit", c -> object("content", store.config().getString("protocolContent")));
        on("api/SysConfig/GetAndroidAuditConfig", c -> store.config().getJSONObject("androidAudit"));
        on("mobile/login/querywelcomepictures", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : records("welcomePictures")) {
                if (c.get("categoryType").isEmpty() || c.get("categoryType").equals(p.getString("categoryType"))) {
                    JSONObject picture = copy(p);
                    picture.put("urlPrefix", store.urlPrefix());
                    list.add(picture);
                }
            }
            return list;
        });
        on("mobile/global/checkupdate", c -> store.config().getJSONObject("appVersion"));
        on("api/RealNameAuthentication/GetGlobalConfigurationInfo", c -> {
            JSONObject user = c.user();
            JSONObject version = store.config().getJSONObject("appVersion");
            JSONObject model = new JSONObject(true);
            model.put("AndroidVersionCode", version.getIntValue("androidVersionCode"));
            model.put("AndroidLink", version.getString("androidLink"));
            model.put("AndroidIfForce", version.getString("androidIfForce"));
            model.put("AndroidUpdateMessage", version.getString("androidUpdateMessage"));
            JSONArray coupons = new JSONArray();
            for (JSONObject coupon : records("coupons")) {
                if (user != null && user.getString("id").equals(coupon.getString("userId"))
                        && Store.now().substring(0, 10).compareTo(text(coupon, "validityDateEnd")) <= 0) {
                    coupons.add(coupon);
                }
            }
            JSONObject result = new JSONObject(true);
            result.put("TeenagersPatternOpen", store.config().getString("teenagersPatternOpen"));
            result.put("IsEjectRealNameAuthenticationPopup", user != null && !"1".equals(user.getString("isReal"))
                    && realNamePrompted.add(c.token));
            result.put("SignUpPackList", user == null ? new JSONArray() : list(store.config().getJSONArray("signUpPackList")));
            result.put("UserCouponModels", coupons);
            result.put("ConfigMobileModel", model);
            return result;
        });
        on("AndroidEquipmentInfo/UserCenter/SaveEquipmentId", c -> {
            JSONObject record = new JSONObject(true);
            record.putAll(c.params());
            JSONObject user = c.user();
            record.put("userId", user == null ? "" : user.getString("id"));
            store.list("equipment").add(record);
            return null;
        });
        on("api/SysConfig/GetIDByIDCode", c -> {
            JSONObject service = store.user(store.config().getString("customerServiceId"));
            return service == null ? null : service.getString("id");
        });
        on("mobile/message/getsensitive", c -> list(store.config().getJSONArray("sensitiveWords")));
    }

    // ---------------------------------------------------------------- log in

    private void login() {
        on("pc/login/getcaptchaid", c -> object("id", store.config().getString("captchaAppId")));
        on("api/Login/GetLoginVerificationCode", c -> {
            return sendCode(c.any("phoneNumber"));
        });
        on("api/Login/LoginByPhoneNumber", c -> {
            String phone;
            // ShanYan's one-key login works by having the app's server send this token to
            // ShanYan's service, which returns the phone number behind it. In this stub, no such
            // call is made: the token text itself is stored as the account's phone key.
            if (!c.any("FlashToken").isEmpty()) {
                // One-key login: the operator's token stands for the phone number it was issued to.
                phone = c.any("FlashToken");
            } else {
                phone = c.any("PhoneNumber");
                String code = store.smsCode(phone);
                if (code == null || !code.equals(c.any("VerificationCode"))) {
                    throw new Failure("1", "验证码错误");
                }
                store.takeSmsCode(phone);
            }
            return signInBy("phone", phone);
        });
        on("mobile/login/loginbyqq", c -> {
            String openId = c.any("openid");
            if (openId.isEmpty()) {
                throw new Failure("1", "QQ授权失败");
            }
            return signInBy("qq", openId);
        });
        on("mobile/login/loginbywechat", c -> {
            // The WeChat code stands for the WeChat account it was issued to.
            String code = c.any("code");
            if (code.isEmpty()) {
                throw new Failure("1", "微信授权失败");
            }
            // WeChat's OAuth flow has the server trade a one-time code with WeChat for the user's
            // openid, and that openid is the stable account key. In this stub, the code string
            // itself is used as the account key.
            return signInBy("wechat", code);
        });
        on("mobile/usercenter/logout", c -> {
            c.requireUser();
            store.signOut(c.token);
            return null;
        });
    }

    private JSONObject newUser() {
        String id = store.nextId("2000");
        JSONObject user = new JSONObject(true);
        user.put("id", id);
        user.put("idCode", store.randomDigits(6));
        user.put("userName", "用户" + id.substring(1));
        user.put("phone", "");
        user.put("gender", "0");
        user.put("age", "");
        user.put("location", "");
        user.put("level", "1");
        user.put("levelColor", "#999999");
        user.put("headshot", "head/default.png");
        user.put("signature", "");
        user.put("wytoken", store.randomText(16));
        user.put("crystal", 0);
        user.put("balance", 0.0);
        user.put("charm", 0);
        user.put("isCertifiedCompanion", "0");
        user.put("isReal", "0");
        user.put("realName", "");
        user.put("idCard", "");
        user.put("wechat", "");
        user.put("qq", "");
        user.put("guildId", "");
        user.put("guildRole", "0");
        user.put("activeTime", "刚刚");
        store.list("users").add(user);
        return user;
    }

    /** Signs in the user whose key (phone, qq or wechat) has this value, made anew when there is none. */
    private JSONObject signInBy(String key, String value) {
        JSONObject user = store.find("users", key, value);
        boolean isNew = user == null;
        if (isNew) {
            user = newUser();
            user.put(key, value);
        }
        JSONObject result = new JSONObject(true);
        result.put("token", store.signIn(user.getString("id")));
        result.put("userId", user.getString("id"));
        result.put("wytoken", user.getString("wytoken"));
        result.put("userName", user.getString("userName"));
        result.put("isNewUser", isNew ? "1" : "0");
        return result;
    }

    // ---------------------------------------------------------------- home tabs

    private void home() {
        on("mobile/index/queryindex", c -> object("headerPicList", banners("home")));
        on("mobile/index/menufunctionlist", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : records("menus")) {
                JSONObject menu = copy(m);
                menu.put("urlPrefix", store.urlPrefix());
                list.add(menu);
            }
            return list;
        });
        on("mobile/activity/getactivityconfig", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject a : records("activities")) {
                JSONObject activity = new JSONObject(true);
                activity.put("activityId", a.getString("activityId"));
                activity.put("name", a.getString("name"));
                activity.put("type", a.getString("type"));
                activity.put("setType", a.getString("setType"));
                activity.put("hasUser", !a.getJSONArray("userIds").isEmpty());
                list.add(activity);
            }
            return object("activityList", list);
        });
        on("mobile/activity/getactivityuser", c -> {
            JSONObject activity = store.find("activities", "activityId", c.get("activityId"));
            if (activity == null) {
                throw new Failure("1", "活动不存在");
            }
            int count = c.getInt("count", Integer.MAX_VALUE);
            JSONArray list = new JSONArray();
            for (Object id : activity.getJSONArray("userIds")) {
                JSONObject user = store.user((String) id);
                List<JSONObject> products = productsOf((String) id);
                if (user == null || products.isEmpty() || list.size() >= count) {
                    continue;
                }
                JSONObject product = products.get(0);
                JSONObject category = store.find("serviceCategories", "id", product.getString("categoryId"));
                JSONObject person = new JSONObject(true);
                person.put("personId", user.getString("id"));
                person.put("headshot", user.getString("headshot"));
                person.put("urlPrefix", store.urlPrefix());
                person.put("serviceName", category == null ? "" : category.getString("name"));
                person.put("minPrice", price(product.getJSONArray("prices").getJSONObject(0).getDoubleValue("amount")));
                person.put("priceUnit", product.getJSONArray("prices").getJSONObject(0).getString("productUnitName"));
                list.add(person);
            }
            return object("personList", list);
        });
        on("api/MobileDynamic/usercenter/DynamicList", c -> {
            JSONObject me = c.user();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject d : records("dynamics")) {
                if (c.any("userId").isEmpty() || c.any("userId").equals(d.getString("userId"))) {
                    list.add(dynamicView(d, me));
                }
            }
            JSONObject page = page(list, c);
            return object("PageResult", page.get("pageResult"), "TotalRecord", page.get("totalRecords"));
        });
        // 关注: the companions the user follows, and the ones not yet followed.
        on("mobile/interested/querycompanion", c -> {
            JSONObject me = c.user();
            JSONArray list = new JSONArray();
            if (me != null) {
                for (JSONObject u : records("users")) {
                    if (isCompanion(u) && follows(me.getString("id"), u.getString("id"))) {
                        list.add(companionBrief(u));
                    }
                }
            }
            return list;
        });
        on("mobile/interested/morecomofmayinterested", c -> {
            JSONObject me = c.user();
            JSONArray list = new JSONArray();
            for (JSONObject u : records("users")) {
                if (isCompanion(u) && (me == null || (!me.getString("id").equals(u.getString("id"))
                        && !follows(me.getString("id"), u.getString("id"))))) {
                    list.add(companionBrief(u));
                }
            }
            return list;
        });
        on("mobile/eachother/payattention", c -> {
            JSONObject me = c.requireUser();
            String other = c.any("otherUserId");
            if (store.user(other) == null) {
                throw new Failure("1", "用户不存在");
            }
            boolean before = follows(me.getString("id"), other);
            setFollow(me.getString("id"), other, !"0".equals(c.any("targetStatus")));
            if (!before && follows(me.getString("id"), other)) {
                store.list("interactions").add(object("id", store.nextId("i"), "toUserId", other, "fromUserId", me.getString("id"),
                        "type", "3", "content", "关注了你", "createTime", Store.now(), "read", "0"));
            }
            return object("isAttention", follows(me.getString("id"), other) ? "1" : "0");
        });
        // 特惠专区
        on("mobile/discount/headerpiclist", c -> banners("discount"));
        on("mobile/discount/servicelist", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject category : records("serviceCategories")) {
                for (JSONObject p : records("products")) {
                    if (category.getString("id").equals(p.getString("categoryId")) && "1".equals(p.getString("isDiscount"))
                            && "1".equals(p.getString("onSale"))) {
                        list.add(object("categoryId", category.getString("id"), "categoryName", category.getString("name")));
                        break;
                    }
                }
            }
            return list;
        });
        // sorted as the tab asks: price or orderTimes "up" (ascending) or "down", newComer the newest first, auto as stored
        on("mobile/discount/querycompanion", c -> {
            List<JSONObject> list = productViews(c, true);
            String order = c.any("orderParameterName");
            int way = "down".equals(c.any("parameterValue")) ? -1 : 1;
            if ("price".equals(order)) {
                // by the lowest price a row shows ("元起")
                java.util.function.ToDoubleFunction<JSONObject> lowest = v -> {
                    double low = Double.MAX_VALUE;
                    for (Object o : v.getJSONArray("productPriceList")) {
                        low = Math.min(low, ((JSONObject) o).getDoubleValue("discountAmount"));
                    }
                    return low;
                };
                list.sort((a, b) -> way * Double.compare(lowest.applyAsDouble(a), lowest.applyAsDouble(b)));
            } else if ("orderTimes".equals(order)) {
                list.sort((a, b) -> way * Integer.compare(a.getIntValue("receiptTimes"), b.getIntValue("receiptTimes")));
            } else if ("newComer".equals(order)) {
                java.util.Collections.reverse(list);
            }
            return page(list, c);
        });
        // 品类
        on("mobile/index/queryallcategory", c -> {
            JSONArray games = new JSONArray();
            JSONArray fun = new JSONArray();
            for (JSONObject category : records("serviceCategories")) {
                JSONObject view = object("id", category.getString("id"), "name", category.getString("name"),
                        "picBg", category.getString("picBg"), "urlPrefix", store.urlPrefix());
                ("game".equals(category.getString("group")) ? games : fun).add(view);
            }
            return object("gameList", games, "funList", fun);
        });
        on("mobile/index/querycompanionbycondition", c -> page(productViews(c, false), c));
        on("mobile/dispatch/getcategoryattribute", c -> {
            JSONObject category = store.find("serviceCategories", "id", c.any("categoryId"));
            if (category == null) {
                throw new Failure("1", "品类不存在");
            }
            JSONArray properties = new JSONArray();
            for (Object o : category.getJSONArray("properties")) {
                JSONObject p = (JSONObject) o;
                properties.add(object("propertyId", p.getString("propertyId"), "name", p.getString("name"),
                        "servicePriceResultList", new JSONArray()));
            }
            return object("categoryId", category.getString("id"), "categoryName", category.getString("name"),
                    "propertyName", category.getString("propertyName"), "propertyList", properties);
        });
        on("mobile/index/queryadvertiselistofservicecategory", c -> banners("category:" + c.any("categoryId")));
    }

    private List<JSONObject> productViews(Call c, boolean discountOnly) {
        String categoryId = c.any("categoryId");
        String gender = c.any("gender");
        String level = c.any("level");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : records("products")) {
            JSONObject owner = store.user(p.getString("userId"));
            if (owner == null || !"1".equals(p.getString("onSale"))
                    || (discountOnly && !"1".equals(p.getString("isDiscount")))
                    || (!categoryId.isEmpty() && !categoryId.equals(p.getString("categoryId")))
                    || (!gender.isEmpty() && !"0".equals(gender) && !gender.equals(owner.getString("gender")))
                    || (!level.isEmpty() && !level.equals(p.getString("propertyId")))) {
                continue;
            }
            list.add(productView(p, owner));
        }
        return list;
    }

    private JSONObject productView(JSONObject p, JSONObject owner) {
        JSONObject view = new JSONObject(true);
        view.put("productId", p.getString("productId"));
        view.put("productName", categoryName(p.getString("categoryId")));
        view.put("userId", owner.getString("id"));
        view.put("userName", owner.getString("userName"));
        view.put("headshot", owner.getString("headshot"));
        view.put("urlPrefix", store.urlPrefix());
        view.put("location", owner.getString("location"));
        view.put("activeTime", owner.getString("activeTime"));
        view.put("gender", owner.getString("gender"));
        view.put("propertyLevel", propertyName(p));
        view.put("receiptTimes", p.getString("receiptTimes"));
        view.put("scoreLevel", p.getString("scoreLevel"));
        view.put("isDiscount", p.getString("isDiscount"));
        view.put("discountRate", p.getDoubleValue("discountRate"));
        view.put("voicePath", p.getString("voicePath"));
        view.put("voiceLength", p.getString("voiceLength"));
        view.put("productPriceList", priceList(p));
        return view;
    }

    private JSONArray priceList(JSONObject p) {
        JSONArray prices = new JSONArray();
        for (Object o : p.getJSONArray("prices")) {
            JSONObject price = (JSONObject) o;
            double amount = price.getDoubleValue("amount");
            boolean discount = "1".equals(p.getString("isDiscount"));
            JSONObject view = new JSONObject(true);
            view.put("amount", amount);
            view.put("discountAmount", discount ? Math.round(amount * p.getDoubleValue("discountRate") * 100) / 100.0 : amount);
            view.put("discountRate", p.getDoubleValue("discountRate"));
            view.put("isDiscount", p.getString("isDiscount"));
            view.put("isFree", price.getString("isFree"));
            view.put("productUnitName", price.getString("productUnitName"));
            view.put("activityList", new JSONArray());
            prices.add(view);
        }
        return prices;
    }

    private JSONObject dynamicView(JSONObject d, JSONObject me) {
        JSONObject owner = store.user(d.getString("userId"));
        JSONObject product = store.find("products", "productId", d.getString("productId"));
        JSONArray likes = d.getJSONArray("likes");
        int comments = 0;
        for (JSONObject comment : records("dynamicComments")) {
            if (d.getString("dynamicId").equals(comment.getString("dynamicId"))) {
                comments++;
            }
        }
        JSONObject view = new JSONObject(true);
        view.put("dynamicId", d.getString("dynamicId"));
        view.put("dynamicNumber", d.getString("dynamicId"));
        view.put("content", d.getString("content"));
        view.put("dynamicUrl", d.getString("dynamicUrl"));
        view.put("gifUrl", d.getString("gifUrl"));
        view.put("previewWidth", d.getString("previewWidth"));
        view.put("previewHeight", d.getString("previewHeight"));
        view.put("urlPrefix", store.urlPrefix());
        view.put("userId", owner == null ? "" : owner.getString("id"));
        view.put("userName", owner == null ? "" : owner.getString("userName"));
        view.put("headShot", owner == null ? "" : owner.getString("headshot"));
        view.put("likes", String.valueOf(likes.size()));
        view.put("isLike", me != null && likes.contains(me.getString("id")) ? "1" : "0");
        view.put("isAttention", me != null && owner != null && follows(me.getString("id"), owner.getString("id")) ? "1" : "0");
        view.put("commentNum", comments);
        view.put("forwardNumber", d.getString("forwardNumber"));
        view.put("isDelete", "0");
        view.put("isOnShelf", product != null && "1".equals(product.getString("onSale")) ? "1" : "0");
        view.put("productID", product == null ? "" : product.getString("productId"));
        view.put("productName", product == null ? "" : categoryName(product.getString("categoryId")));
        JSONObject productCategory = product == null ? null : store.find("serviceCategories", "id", product.getString("categoryId"));
        view.put("productPicBg", productCategory == null ? "" : productCategory.getString("picBg"));
        view.put("propertyLevel", product == null ? "" : propertyName(product));
        view.put("lowPrice", product == null ? "" : price(product.getJSONArray("prices").getJSONObject(0).getDoubleValue("amount")));
        view.put("createTime", d.getString("createTime"));
        return view;
    }

    // ---------------------------------------------------------------- room hall

    private void rooms() {
        on("mobile/chatroomindex/categorylist", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject category : records("roomCategories")) {
                list.add(object("id", category.getString("id"), "name", category.getString("name")));
            }
            return list;
        });
        on("mobile/chatroomindex/querylist", c -> {
            String categoryId = c.any("categoryId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject room : records("rooms")) {
                if ("1".equals(room.getString("isPublic")) && (categoryId.isEmpty() || categoryId.equals(room.getString("categoryId")))) {
                    list.add(roomView(room));
                }
            }
            return page(list, c);
        });
        on("mobile/chatroomindex/advertiselist", c -> banners("room"));
    }

    private JSONObject roomView(JSONObject room) {
        JSONObject view = copy(room);
        view.remove("seats");
        view.remove("waiting");
        view.remove("managers");
        JSONObject compere = store.user(room.getString("compereId"));
        JSONObject category = store.find("roomCategories", "id", room.getString("categoryId"));
        int people = 0;
        for (JSONObject presence : records("roomMembers")) {
            if (room.getString("id").equals(presence.getString("roomId"))) {
                people++;
            }
        }
        view.put("categoryName", category == null ? "" : category.getString("name"));
        view.put("categoryColor", category == null || category.getString("color") == null ? "" : category.getString("color"));
        view.put("compereName", compere == null ? "" : compere.getString("userName"));
        view.put("compereIdcode", compere == null ? "" : compere.getString("idCode"));
        view.put("roomPeople", String.valueOf(people));
        view.put("urlPrefix", store.urlPrefix());
        return view;
    }

    // ---------------------------------------------------------------- my tab

    private void me() {
        on("mobile/usercenter/queryindex", c -> {
            JSONObject me = c.requireUser();
            String id = me.getString("id");
            int attention = 0, fans = 0;
            for (JSONObject f : records("follows")) {
                if (id.equals(f.getString("from"))) {
                    attention++;
                }
                if (id.equals(f.getString("to"))) {
                    fans++;
                }
            }
            int thumbs = 0;
            for (JSONObject d : records("dynamics")) {
                if (id.equals(d.getString("userId"))) {
                    thumbs += d.getJSONArray("likes").size();
                }
            }
            int footprints = 0, visitors = 0;
            for (JSONObject v : records("visits")) {
                if (id.equals(v.getString("visitorId")) && !"1".equals(v.getString("clearedByVisitor"))) {
                    footprints++;
                }
                if (id.equals(v.getString("userId")) && !"1".equals(v.getString("clearedByUser"))) {
                    visitors++;
                }
            }
            JSONObject guild = store.find("guilds", "id", me.getString("guildId"));
            JSONObject result = new JSONObject(true);
            result.put("userId", id);
            result.put("idCode", me.getString("idCode"));
            result.put("userName", me.getString("userName"));
            result.put("urlPrefix", store.urlPrefix());
            result.put("headshot", me.getString("headshot"));
            result.put("level", me.getString("level"));
            result.put("levelColor", me.getString("levelColor"));
            result.put("attentionNumber", String.valueOf(attention));
            result.put("fansNumber", String.valueOf(fans));
            result.put("thumbsUpTimes", String.valueOf(thumbs));
            result.put("footPointNumber", String.valueOf(footprints));
            result.put("visitorNumber", String.valueOf(visitors));
            // the app's roles: 1 no guild (join one), 2 member, 3 chief
            result.put("guildRole", guild == null ? "1" : "1".equals(me.getString("guildRole")) ? "3" : "2");
            result.put("guildId", guild == null ? "" : guild.getString("id"));
            result.put("guildName", guild == null ? "" : guild.getString("name"));
            result.put("isCompleteInformation", me.getString("age").isEmpty() || "0".equals(me.getString("gender")) ? "0" : "1");
            result.put("isBindingMobile", me.getString("phone").isEmpty() ? "0" : "1");
            result.put("isCertifiedCompanion", me.getString("isCertifiedCompanion"));
            return result;
        });
    }

    // ---------------------------------------------------------------- message centre

    private void messages() {
        on("mobile/message/eachotherinit", c -> {
            JSONObject me = c.requireUser();
            JSONArray list = new JSONArray();
            for (JSONObject type : records("interactionTypes")) {
                JSONObject latest = null;
                boolean unread = false;
                for (JSONObject i : records("interactions")) {
                    if (me.getString("id").equals(i.getString("toUserId")) && type.getString("type").equals(i.getString("type"))) {
                        latest = i;
                        unread |= !"1".equals(i.getString("read"));
                    }
                }
                JSONObject from = latest == null ? null : store.user(latest.getString("fromUserId"));
                JSONObject item = new JSONObject(true);
                item.put("type", type.getString("type"));
                item.put("typeName", type.getString("typeName"));
                item.put("content", latest == null ? "" : latest.getString("content"));
                item.put("createTime", latest == null ? "" : latest.getString("createTime"));
                item.put("userId", from == null ? "" : from.getString("id"));
                item.put("userName", from == null ? "" : from.getString("userName"));
                item.put("isShowRedHot", unread ? "1" : "0");
                list.add(item);
            }
            return list;
        });
        on("mobile/message/oneclickread", c -> {
            JSONObject me = c.requireUser();
            for (JSONObject i : records("interactions")) {
                if (me.getString("id").equals(i.getString("toUserId"))) {
                    i.put("read", "1");
                }
            }
            return null;
        });
        on("mobile/message/getnote", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject n : records("notices")) {
                JSONObject notice = copy(n);
                notice.put("urlPrefix", store.urlPrefix());
                list.add(notice);
            }
            return page(list, c);
        });
        on("mobile/message/getchannel", c -> {
            JSONObject me = c.requireUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : records("systemMessages")) {
                if (me.getString("id").equals(m.getString("userId"))) {
                    list.add(object("id", m.getString("id"), "content", m.getString("content")));
                }
            }
            return page(list, c);
        });
        on("mobile/message/delete", c -> {
            JSONObject me = c.requireUser();
            JSONObject message = store.find("systemMessages", "id", c.any("id"));
            if (message == null || !me.getString("id").equals(message.getString("userId"))) {
                throw new Failure("1", "消息不存在");
            }
            store.list("systemMessages").remove(message);
            return null;
        });
    }

    // ---------------------------------------------------------------- homepages, skills

    private void people() {
        on("mobile/mymine/homepage", c -> {
            JSONObject user = store.user(c.any("personId"));
            if (user == null) {
                throw new Failure("1", "用户不存在");
            }
            JSONObject me = c.user();
            if (me != null && !me.getString("id").equals(user.getString("id"))) {
                store.list("visits").add(object("visitorId", me.getString("id"), "userId", user.getString("id"), "time", Store.now()));
            }
            JSONArray pics = new JSONArray();
            for (Object path : list(user.getJSONArray("album"))) {
                pics.add(object("picBg", path, "urlPrefix", store.urlPrefix()));
            }
            return object("person", person(user, me), "picList", pics);
        });
        on("mobile/usercenter/getroomuserinfo", c -> {
            JSONObject user = store.user(c.any("personId").isEmpty() ? c.any("userId") : c.any("personId"));
            if (user == null) {
                throw new Failure("1", "用户不存在");
            }
            return object("person", person(user, c.user()), "productList", skills(user.getString("id")));
        });
        on("mobile/mymine/skill", c -> object("productList", skills(c.any("personId"))));
        on("mobile/mymine/gift", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject gift : records("gifts")) {
                int number = 0;
                for (JSONObject r : records("giftRecords")) {
                    if (c.any("personId").equals(r.getString("toUserId")) && gift.getString("id").equals(r.getString("giftId"))) {
                        number += r.getIntValue("number");
                    }
                }
                if (number > 0) {
                    JSONObject view = giftView(gift);
                    view.put("giftNumber", String.valueOf(number));
                    view.put("amount", number);
                    list.add(view);
                }
            }
            return object("giftList", list);
        });
        on("mobile/mymine/dynamic", c -> {
            JSONObject me = c.user();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject d : records("dynamics")) {
                if (c.any("personId").equals(d.getString("userId"))) {
                    JSONObject owner = store.user(d.getString("userId"));
                    JSONObject view = new JSONObject(true);
                    view.put("dynamicId", d.getString("dynamicId"));
                    view.put("content", d.getString("content"));
                    view.put("createTime", d.getString("createTime"));
                    view.put("dynamicPreviewUrl", d.getString("gifUrl"));
                    view.put("headShot", owner.getString("headshot"));
                    view.put("userName", owner.getString("userName"));
                    view.put("likes", String.valueOf(d.getJSONArray("likes").size()));
                    view.put("isLike", me != null && d.getJSONArray("likes").contains(me.getString("id")) ? "1" : "0");
                    view.put("auditStatus", "1");
                    view.put("urlPrefix", store.urlPrefix());
                    list.add(view);
                }
            }
            return page(list, c);
        });
        on("mobile/dynamic/dynamiclike", c -> {
            JSONObject me = c.requireUser();
            JSONObject d = store.find("dynamics", "dynamicId", c.any("id"));
            if (d == null) {
                throw new Failure("1", "动态不存在");
            }
            JSONArray likes = d.getJSONArray("likes");
            boolean before = likes.remove(me.getString("id"));
            if (!"0".equals(c.any("type"))) {
                likes.add(me.getString("id"));
                // The owner hears of a new like under 喜欢, the item typed "2" (a dynamic) with the dynamic as its link.
                if (!before && !me.getString("id").equals(d.getString("userId"))) {
                    store.list("interactions").add(object("id", store.nextId("i"), "toUserId", d.getString("userId"),
                            "fromUserId", me.getString("id"), "type", "4", "itemType", "2", "content", "喜欢了你的动态",
                            "createTime", Store.now(), "read", "0", "linkId", d.getString("dynamicId")));
                }
            }
            return object("likes", String.valueOf(likes.size()));
        });
        on("mobile/eachother/thumbsup", c -> {
            JSONObject me = c.requireUser();
            JSONObject other = store.user(c.any("otherUserId"));
            if (other == null) {
                throw new Failure("1", "用户不存在");
            }
            JSONArray thumbs = other.getJSONArray("thumbsUpBy");
            if (thumbs == null) {
                thumbs = new JSONArray();
                other.put("thumbsUpBy", thumbs);
            }
            thumbs.remove(me.getString("id"));
            if (!"0".equals(c.any("targetStatus"))) {
                thumbs.add(me.getString("id"));
            }
            return null;
        });
        on("mobile/eachother/joinblacklist", c -> {
            JSONObject me = c.requireUser();
            String other = c.any("otherUserId");
            for (JSONObject b : records("blacklist")) {
                if (me.getString("id").equals(b.getString("from")) && other.equals(b.getString("to"))) {
                    store.list("blacklist").remove(b);
                }
            }
            if ("1".equals(c.any("operation"))) {
                store.list("blacklist").add(object("from", me.getString("id"), "to", other));
            }
            return null;
        });
        on("mobile/companion/querycompaniondetail", c -> {
            JSONObject product = store.find("products", "productId", c.any("productId"));
            JSONObject owner = product == null ? null : store.user(product.getString("userId"));
            if (owner == null) {
                throw new Failure("1", "技能不存在");
            }
            JSONObject me = c.user();
            JSONObject companion = person(owner, me);
            companion.putAll(productView(product, owner));
            companion.put("id", owner.getString("id"));
            companion.put("skillDes", product.getString("skillDes"));
            companion.put("receiptStartDay", text(owner, "receiptDateStart", "1"));
            companion.put("receiptEndDay", text(owner, "receiptDateEnd", "7"));
            companion.put("dayReceiptStart", text(owner, "dayReceiptStart", "0:00"));
            companion.put("dayReceiptEnd", text(owner, "dayReceiptEnd", "24:00"));
            JSONArray pics = new JSONArray();
            for (Object path : list(product.getJSONArray("pics"))) {
                pics.add(object("picBg", path, "urlPrefix", store.urlPrefix()));
            }
            return object("companion", companion, "picList", pics);
        });
        on("mobile/companion/querycommentlist", c -> {
            List<JSONObject> list = new ArrayList<>();
            double total = 0;
            for (JSONObject comment : records("orderComments")) {
                if (c.any("productId").equals(comment.getString("productId"))) {
                    list.add(commentView(comment));
                    total += comment.getDoubleValue("scoreLevel");
                }
            }
            return object("comment", page(list, c), "totalCommentLevel", list.isEmpty() ? "5.0" : String.valueOf(Math.round(total / list.size() * 10) / 10.0));
        });
        on("mobile/order/ordercomment", c -> {
            JSONObject comment = store.find("orderComments", "orderNumber", c.any("orderNumber"));
            if (comment == null) {
                throw new Failure("1", "暂无评价");
            }
            return commentView(comment);
        });
        on("mobile/order/buyercomment", c -> {
            JSONObject me = c.requireUser();
            JSONObject order = ownOrder(me, c.any("orderNumber"), true);
            if (!"5".equals(order.getString("status")) || "1".equals(order.getString("isAppraise"))) {
                throw new Failure("1", "订单不能评价");
            }
            store.list("orderComments").add(object("orderNumber", order.getString("orderNumber"), "productId", order.getString("productId"),
                    "buyerId", me.getString("id"), "buyerContent", c.any("buyerComment"), "scoreLevel", c.any("scoreLevel"),
                    "companionReply", "", "commentTime", Store.now()));
            order.put("isAppraise", "1");
            return null;
        });
        on("mobile/order/ordereply", c -> {
            JSONObject me = c.requireUser();
            JSONObject order = ownOrder(me, c.any("orderNumber"), false);
            JSONObject comment = store.find("orderComments", "orderNumber", order.getString("orderNumber"));
            if (comment == null) {
                throw new Failure("1", "暂无评价");
            }
            comment.put("companionReply", c.any("companionReply"));
            return null;
        });
    }

    private JSONObject person(JSONObject user, JSONObject me) {
        String id = user.getString("id");
        String myId = me == null ? "" : me.getString("id");
        int fans = 0;
        for (JSONObject f : records("follows")) {
            if (id.equals(f.getString("to"))) {
                fans++;
            }
        }
        JSONArray thumbs = list(user.getJSONArray("thumbsUpBy"));
        JSONObject view = new JSONObject(true);
        view.put("id", id);
        view.put("idCode", user.getString("idCode"));
        view.put("userName", user.getString("userName"));
        view.put("headshot", user.getString("headshot"));
        view.put("urlPrefix", store.urlPrefix());
        view.put("gender", user.getString("gender"));
        view.put("age", user.getString("age"));
        view.put("level", user.getString("level"));
        view.put("levelColor", user.getString("levelColor"));
        view.put("location", user.getString("location"));
        view.put("activeTime", user.getString("activeTime"));
        view.put("signature", user.getString("signature"));
        view.put("birthDay", user.getString("birthDay") == null ? "" : user.getString("birthDay"));
        view.put("starSign", user.getString("starSign") == null ? "" : user.getString("starSign"));
        view.put("hobby", user.getString("hobby") == null ? "" : user.getString("hobby"));
        view.put("profession", user.getString("profession") == null ? "" : user.getString("profession"));
        view.put("fansNumber", String.valueOf(fans));
        view.put("thumbsUpTimes", String.valueOf(thumbs.size()));
        view.put("isThumbsUp", thumbs.contains(myId) ? "1" : "0");
        view.put("isAttention", follows(myId, id) ? "1" : "0");
        view.put("isBlankList", blocked(myId, id) ? "1" : "0");
        view.put("isBeBlackList", blocked(id, myId) ? "1" : "0");
        view.put("receiveOrderStatus", user.getString("receiveOrderStatus") == null ? "0" : user.getString("receiveOrderStatus"));
        view.put("isOnline", "1");
        return view;
    }

    private boolean blocked(String from, String to) {
        for (JSONObject b : records("blacklist")) {
            if (from.equals(b.getString("from")) && to.equals(b.getString("to"))) {
                return true;
            }
        }
        return false;
    }

    private JSONArray skills(String userId) {
        JSONArray list = new JSONArray();
        for (JSONObject p : productsOf(userId)) {
            JSONObject category = store.find("serviceCategories", "id", p.getString("categoryId"));
            JSONObject view = new JSONObject(true);
            view.put("productId", p.getString("productId"));
            view.put("productName", category == null ? "" : category.getString("name"));
            view.put("icon", category == null ? "" : category.getString("picLogo"));
            view.put("urlPrefix", store.urlPrefix());
            view.put("isDiscount", p.getString("isDiscount"));
            view.put("propertyLevel", propertyName(p));
            view.put("receiptTimes", p.getString("receiptTimes"));
            view.put("voicePath", p.getString("voicePath"));
            view.put("voiceLength", p.getString("voiceLength"));
            view.put("productPriceList", priceList(p));
            list.add(view);
        }
        return list;
    }

    private JSONObject commentView(JSONObject comment) {
        JSONObject buyer = store.user(comment.getString("buyerId"));
        JSONObject product = store.find("products", "productId", comment.getString("productId"));
        JSONObject view = new JSONObject(true);
        view.put("orderNumber", comment.getString("orderNumber"));
        view.put("buyerName", buyer == null ? "" : buyer.getString("userName"));
        view.put("headshot", buyer == null ? "" : buyer.getString("headshot"));
        view.put("level", buyer == null ? "" : buyer.getString("level"));
        view.put("urlPrefix", store.urlPrefix());
        view.put("buyerContent", comment.getString("buyerContent"));
        view.put("buyerComment", comment.getString("buyerContent"));
        view.put("scoreLevel", comment.getString("scoreLevel"));
        view.put("companionReply", comment.getString("companionReply"));
        view.put("commentTime", comment.getString("commentTime"));
        view.put("productName", product == null ? "" : categoryName(product.getString("categoryId")));
        return view;
    }

    // ---------------------------------------------------------------- gifts

    private void gifts() {
        on("mobile/eachother/querygiftlist", c -> {
            JSONObject me = c.requireUser();
            JSONObject other = store.user(c.any("otherUserId"));
            JSONArray list = new JSONArray();
            for (JSONObject gift : records("gifts")) {
                list.add(giftView(gift));
            }
            return object("giftList", list, "crystalBalance", price(me.getDoubleValue("crystal")), "urlPrefix", store.urlPrefix(),
                    "otherHeadshot", other == null ? "" : other.getString("headshot"), "myUserName", me.getString("userName"),
                    "otherUserName", other == null ? "" : other.getString("userName"));
        });
        on("mobile/chatroomoperate/getgiftlist", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject gift : records("gifts")) {
                list.add(giftView(gift));
            }
            JSONObject me = c.user();
            return object("giftList", list, "crystalBalance", me == null ? "0" : price(me.getDoubleValue("crystal")), "urlPrefix", store.urlPrefix());
        });
        on("mobile/mybackpack/commonrewardpack", c -> object("rewardPackGiftList", backpack(c.requireUser())));
        on("mobile/mybackpack/chatrewardpack", c -> object("rewardPackGiftList", backpack(c.requireUser())));
        // My backpack's tabs: giftType 2 room gifts (what treasure boxes and packs give, unless the item says otherwise), 3 ordinary gifts.
        on("mobile/mybackpack/giftlist", c -> {
            JSONArray list = new JSONArray();
            for (Object o : backpack(c.requireUser())) {
                JSONObject view = (JSONObject) o;
                JSONObject item = null;
                for (JSONObject b : records("backpack")) {
                    if (c.requireUser().getString("id").equals(b.getString("userId")) && view.getString("id").equals(b.getString("giftId"))) {
                        item = b;
                    }
                }
                if (c.any("giftType").equals(item.getString("giftType") == null ? "2" : item.getString("giftType"))) {
                    view.put("giftPic", view.getString("iconPath"));
                    view.put("isForever", "1");
                    list.add(view);
                }
            }
            return object("myBackpackList", list);
        });
        on("mobile/eachother/givegift", c -> give(c, false));
        on("mobile/mybackpack/givecommongift", c -> give(c, true));
    }

    private JSONObject giftView(JSONObject gift) {
        JSONObject view = new JSONObject(true);
        view.put("id", gift.getString("id"));
        view.put("giftName", gift.getString("name"));
        view.put("price", price(gift.getDoubleValue("price")));
        view.put("iconPath", gift.getString("pic"));
        view.put("cartoonPath", gift.getString("svga"));
        view.put("urlPrefix", store.urlPrefix());
        return view;
    }

    private JSONArray backpack(JSONObject me) {
        JSONArray list = new JSONArray();
        for (JSONObject item : records("backpack")) {
            JSONObject gift = store.find("gifts", "id", item.getString("giftId"));
            if (gift != null && me.getString("id").equals(item.getString("userId")) && item.getIntValue("number") > 0) {
                JSONObject view = giftView(gift);
                view.put("giftNumber", String.valueOf(item.getIntValue("number")));
                list.add(view);
            }
        }
        return list;
    }

    /** A gift to otherUserId: paid in crystals, or taken from the backpack; the receiver gets its charm. */
    private Object give(Call c, boolean fromBackpack) {
        JSONObject me = c.requireUser();
        JSONObject other = store.user(c.any("otherUserId"));
        JSONObject gift = store.find("gifts", "id", c.any("giftId"));
        if (other == null || gift == null) {
            throw new Failure("1", "礼物或用户不存在");
        }
        int number = Math.max(1, c.getInt("giftNumber", c.getInt("number", 1)));
        if (fromBackpack) {
            JSONObject item = null;
            for (JSONObject b : records("backpack")) {
                if (me.getString("id").equals(b.getString("userId")) && gift.getString("id").equals(b.getString("giftId"))) {
                    item = b;
                }
            }
            if (item == null || item.getIntValue("number") < number) {
                throw new Failure("1", "背包礼物不足");
            }
            item.put("number", item.getIntValue("number") - number);
            store.list("backpackLog").add(object("userId", me.getString("id"), "giftId", gift.getString("id"), "number", number, "kind", "consume",
                    "remark", "赠送给 " + other.getString("userName"), "time", Store.now()));
        } else {
            double cost = gift.getDoubleValue("price") * number;
            if (me.getDoubleValue("crystal") < cost) {
                throw new Failure("90065", "水晶余额不足");
            }
            money(me, "crystal", -cost, "赠送 " + other.getString("userName") + " " + gift.getString("name") + " x" + number, "gift");
        }
        money(other, "charm", gift.getDoubleValue("price") * number, "收到 " + me.getString("userName") + " 的 " + gift.getString("name") + " x" + number, "gift");
        store.list("giftRecords").add(object("fromUserId", me.getString("id"), "toUserId", other.getString("id"),
                "giftId", gift.getString("id"), "number", number, "createTime", Store.now()));
        store.list("interactions").add(object("id", store.nextId("i"), "toUserId", other.getString("id"), "fromUserId", me.getString("id"),
                "type", "1", "content", "送出了 " + gift.getString("name") + " x" + number, "createTime", Store.now(), "read", "0"));
        return object("crystalBalance", price(me.getDoubleValue("crystal")));
    }

    // ---------------------------------------------------------------- orders

    private void orders() {
        on("api/Order/CreateOrderInit", c -> {
            JSONObject me = c.requireUser();
            JSONObject product = store.find("products", "productId", c.any("productId"));
            JSONObject owner = product == null ? null : store.user(product.getString("userId"));
            if (owner == null) {
                throw new Failure("1", "技能不存在");
            }
            JSONObject category = store.find("serviceCategories", "id", product.getString("categoryId"));
            JSONArray prices = new JSONArray();
            for (Object o : priceList(product)) {
                JSONObject price = (JSONObject) o;
                JSONObject view = new JSONObject(true);
                view.put("priceId", product.getJSONArray("prices").getJSONObject(prices.size()).getString("priceId"));
                view.put("unitName", price.getString("productUnitName"));
                view.put("discountAmount", price.getDoubleValue("discountAmount"));
                view.put("isNewUserFree", false);
                view.put("activities", new JSONArray());
                prices.add(view);
            }
            JSONObject companion = object("UserId", owner.getString("id"), "NickName", owner.getString("userName"),
                    "HeadPic", store.urlPrefix() + owner.getString("headshot"), "Gender", owner.getString("gender"), "Age", owner.getString("age"));
            JSONArray coupons = new JSONArray();
            for (JSONObject coupon : records("coupons")) {
                if (me.getString("id").equals(coupon.getString("userId")) && !"1".equals(coupon.getString("isUsed"))
                        && Store.now().substring(0, 10).compareTo(text(coupon, "validityDateEnd")) <= 0) {
                    coupons.add(coupon);
                }
            }
            return object("IsNewUserFree", false, "ProductId", product.getString("productId"), "ProductName", category.getString("name"),
                    "ProductIcon", store.urlPrefix() + category.getString("picLogo"), "Coupons", coupons, "Companion", companion,
                    "ProductPrice", prices);
        });
        on("mobile/order/submitorder", c -> submitOrder(c));
        on("mobile/chatroomoperate/submitorder", c -> submitOrder(c));
        // Paying with the crystals the buyer holds in this store; third-party payment goes through api/Cashier.
        on("mobile/order/orderpayment", c -> {
            JSONObject me = c.requireUser();
            JSONObject order = ownOrder(me, c.any("orderNumber"), true);
            if (!"1".equals(order.getString("status"))) {
                throw new Failure("1", "订单状态已变更");
            }
            double amount = order.getDoubleValue("payAmount");
            boolean paid = me.getDoubleValue("crystal") >= amount;
            if (paid) {
                money(me, "crystal", -amount, "支付订单 " + order.getString("orderNumber"), "order");
                order.put("isPayment", "1");
                order.put("status", "2");
                JSONObject product = store.find("products", "productId", order.getString("productId"));
                store.list("interactions").add(object("id", store.nextId("i"), "toUserId", product.getString("userId"),
                        "fromUserId", me.getString("id"), "type", "2", "content", "您有新订单 " + order.getString("orderNumber"),
                        "createTime", Store.now(), "read", "0"));
            }
            return object("isSuccess", paid ? "1" : "0", "orderNumber", order.getString("orderNumber"));
        });
        on("mobile/order/placeorderlist", c -> {
            JSONObject me = c.requireUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject order : records("orders")) {
                if (me.getString("id").equals(order.getString("buyerId")) && statusMatches(order, c.any("Status"))) {
                    JSONObject product = store.find("products", "productId", order.getString("productId"));
                    list.add(0, orderView(order, store.user(product.getString("userId"))));
                }
            }
            return page(list, c);
        });
        on("mobile/order/receiptorderlist", c -> {
            JSONObject me = c.requireUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject order : records("orders")) {
                JSONObject product = store.find("products", "productId", order.getString("productId"));
                if (product != null && me.getString("id").equals(product.getString("userId")) && !"1".equals(order.getString("status"))
                        && statusMatches(order, c.any("Status"))) {
                    list.add(0, orderView(order, store.user(order.getString("buyerId"))));
                }
            }
            return page(list, c);
        });
        on("mobile/order/info", c -> {
            JSONObject me = c.requireUser();
            boolean buyer = !"2".equals(c.any("type"));
            JSONObject order = ownOrder(me, c.any("orderNumber"), buyer);
            JSONObject product = store.find("products", "productId", order.getString("productId"));
            JSONObject other = buyer ? store.user(product.getString("userId")) : store.user(order.getString("buyerId"));
            JSONObject view = orderView(order, other);
            view.put("createDate", order.getString("createTime"));
            view.put("categoryId", product.getString("categoryId"));
            view.put("remark", order.getString("remark"));
            view.put("cancelReason", order.getString("cancelReason"));
            view.put("invalidTime", view.getLongValue("invalidTime"));
            view.put("amount", object("unitPrice", order.getDoubleValue("unitPrice"), "totalAmount", order.getDoubleValue("orderAmount"),
                    "companionCouponAmount", 0.0, "sysCouponAmount", order.getDoubleValue("couponAmount"), "payAmount", order.getDoubleValue("payAmount")));
            return view;
        });
        on("mobile/order/receiptorder", c -> {
            JSONObject order = ownOrder(c.requireUser(), c.any("orderNumber"), false);
            move(order, "2", "3");
            return null;
        });
        on("mobile/order/refuseorder", c -> {
            JSONObject order = ownOrder(c.requireUser(), c.any("orderNumber"), false);
            move(order, "2", "4");
            order.put("cancelReason", "陪玩拒绝接单");
            JSONObject buyer = store.user(order.getString("buyerId"));
            money(buyer, "crystal", order.getDoubleValue("payAmount"), "订单退款 " + order.getString("orderNumber"), "refund");
            return null;
        });
        on("mobile/order/confirmorder", c -> {
            JSONObject order = ownOrder(c.requireUser(), c.any("orderNumber"), true);
            move(order, "3", "5");
            JSONObject product = store.find("products", "productId", order.getString("productId"));
            JSONObject companion = store.user(product.getString("userId"));
            money(companion, "balance", order.getDoubleValue("payAmount"), "订单收入 " + order.getString("orderNumber"), "order");
            product.put("receiptTimes", String.valueOf(Integer.parseInt(product.getString("receiptTimes")) + 1));
            return null;
        });
        // Before an order: true when the buyer has passed real-name certification.
        on("api/RealNameAuthentication/IsRealNameAuthentication", c -> "1".equals(c.requireUser().getString("isReal")));
    }

    private Object submitOrder(Call c) {
        JSONObject me = c.requireUser();
        JSONObject product = store.find("products", "productId", c.any("productId"));
        if (product == null || !"1".equals(product.getString("onSale"))) {
            throw new Failure("1", "技能已下架");
        }
        if (me.getString("id").equals(product.getString("userId"))) {
            throw new Failure("1", "不能给自己下单");
        }
        JSONObject price = null;
        JSONArray prices = product.getJSONArray("prices");
        JSONArray views = priceList(product);
        for (int i = 0; i < prices.size(); i++) {
            if (c.any("productPriceId").isEmpty() || c.any("productPriceId").equals(prices.getJSONObject(i).getString("priceId"))) {
                price = views.getJSONObject(i);
                price.put("priceId", prices.getJSONObject(i).getString("priceId"));
                break;
            }
        }
        if (price == null) {
            throw new Failure("1", "价格不存在");
        }
        int number = Math.max(1, c.getInt("unitNumber", 1));
        double unitPrice = price.getDoubleValue("discountAmount");
        // A coupon of the buyer's, unused, whose threshold the order reaches, comes off the total and is used up.
        double couponAmount = 0;
        JSONObject coupon = c.any("couponId").isEmpty() ? null : store.find("coupons", "id", c.any("couponId"));
        if (coupon != null) {
            if (!me.getString("id").equals(coupon.getString("userId")) || "1".equals(coupon.getString("isUsed"))
                    || unitPrice * number < coupon.getDoubleValue("limitAmount")) {
                throw new Failure("1", "优惠券不可用");
            }
            couponAmount = Math.min(coupon.getDoubleValue("faceValue"), unitPrice * number);
            coupon.put("isUsed", "1");
        }
        JSONObject order = new JSONObject(true);
        order.put("orderNumber", "DD" + System.currentTimeMillis() + store.randomDigits(3));
        order.put("buyerId", me.getString("id"));
        order.put("productId", product.getString("productId"));
        order.put("priceId", price.getString("priceId"));
        order.put("unitPrice", unitPrice);
        order.put("unitNumber", number);
        order.put("unit", price.getString("productUnitName"));
        order.put("orderAmount", unitPrice * number);
        order.put("couponId", coupon == null ? "" : coupon.getString("id"));
        order.put("couponAmount", couponAmount);
        order.put("payAmount", unitPrice * number - couponAmount);
        order.put("isPayment", "0");
        order.put("status", "1");
        order.put("isAppraise", "0");
        order.put("remark", c.any("remark"));
        order.put("cancelReason", "");
        order.put("chatRoomId", c.any("chatRoomId"));
        order.put("dispatchId", c.any("dispatchId"));
        order.put("createTime", Store.now());
        store.list("orders").add(order);
        return object("orderNumber", order.getString("orderNumber"), "actualPayAmount", price(unitPrice * number - couponAmount));
    }

    /** The order lists' filter (SelectDingDanBottomDialog): "1" completed (5), "2" not completed (1 to 3), else all. */
    private static boolean statusMatches(JSONObject order, String status) {
        if ("1".equals(status)) {
            return "5".equals(order.getString("status"));
        }
        if ("2".equals(status)) {
            return "1".equals(order.getString("status")) || "2".equals(order.getString("status")) || "3".equals(order.getString("status"));
        }
        return true;
    }

    private static void move(JSONObject order, String from, String to) {
        if (!from.equals(order.getString("status"))) {
            throw new Failure("1", "订单状态已变更");
        }
        order.put("status", to);
    }

    /** The order, when the user is its buyer (asBuyer) or the companion selling it; else a refusal. */
    private JSONObject ownOrder(JSONObject me, String orderNumber, boolean asBuyer) {
        JSONObject order = store.find("orders", "orderNumber", orderNumber);
        if (order != null) {
            JSONObject product = store.find("products", "productId", order.getString("productId"));
            String owner = asBuyer ? order.getString("buyerId") : product.getString("userId");
            if (me.getString("id").equals(owner)) {
                return order;
            }
        }
        throw new Failure("1", "订单不存在");
    }

    private JSONObject orderView(JSONObject order, JSONObject other) {
        JSONObject product = store.find("products", "productId", order.getString("productId"));
        JSONObject category = store.find("serviceCategories", "id", product.getString("categoryId"));
        JSONObject view = new JSONObject(true);
        view.put("orderNumber", order.getString("orderNumber"));
        view.put("productId", product.getString("productId"));
        view.put("productName", category.getString("name"));
        view.put("productPic", category.getString("picLogo"));
        view.put("urlPrefix", store.urlPrefix());
        view.put("status", order.getString("status"));
        view.put("isPayment", order.getString("isPayment"));
        view.put("isAppraise", order.getString("isAppraise"));
        view.put("unitPrice", price(order.getDoubleValue("unitPrice")));
        view.put("unitNumber", String.valueOf(order.getIntValue("unitNumber")));
        view.put("amountUnit", order.getString("unit"));
        view.put("actualPayAmount", price(order.getDoubleValue("payAmount")));
        view.put("createTime", order.getString("createTime"));
        view.put("nowDate", Store.now());
        // Unpaid orders lapse 15 minutes after they were made.
        long created;
        try {
            created = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(order.getString("createTime")).getTime();
        } catch (java.text.ParseException e) {
            created = System.currentTimeMillis();
        }
        view.put("invalidTime", String.valueOf(created + 15 * 60 * 1000L));
        view.put("user", other == null ? object("id", "", "userName", "", "headshot", "")
                : object("id", other.getString("id"), "userName", other.getString("userName"), "headshot", other.getString("headshot")));
        return view;
    }

    // ---------------------------------------------------------------- cashier: never paid by itself

    private void payments() {
        on("api/Cashier/GetPayType", c -> {
            JSONArray list = new JSONArray();
            for (Object o : list(store.config().getJSONArray("payTypes"))) {
                list.add(object("payType", ((JSONObject) o).getIntValue("payType")));
            }
            return list;
        });
        on("api/Cashier/GetPayParams", c -> {
            JSONObject me = c.requireUser();
            JSONObject payment = object("PayId", store.nextId("pay"), "OrderId", c.any("OrderId"), "PayType", c.any("PayType"),
                    "IsRecharge", c.any("IsRecharge"), "userId", me.getString("id"), "status", "unpaid", "createTime", Store.now());
            store.list("payments").add(payment);
            // Real WeChat Pay app parameters come from WeChat's unified order and carry a sign
            // made with the merchant key over the other fields. Alipay's orderInfo is likewise a
            // signed order string. In this stub, appid and partnerid are fixed text, prepayid is
            // this store's PayId, sign is random, and orderInfo is an unsigned "pay_id=" string,
            // so neither payment SDK would accept them.
            JSONObject params = "2".equals(c.any("PayType"))
                    ? object("appid", "wx-local", "partnerid", "local", "prepayid", payment.getString("PayId"), "noncestr", store.randomText(16),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", store.randomText(32))
                    : object("orderInfo", "pay_id=" + payment.getString("PayId"));
            return object("Action", "6", "PayId", payment.getString("PayId"), "OrderId", c.any("OrderId"), "PayUrl", "",
                    "Params", "2".equals(c.any("PayType")) ? params : params.getString("orderInfo"));
        });
        // No payment provider reports to this server, so a payment stays unpaid.
        on("api/Cashier/QueryThirdPayStatus", c -> {
            JSONObject payment = store.find("payments", "PayId", c.any("payId"));
            if (payment == null) {
                throw new Failure("1", "支付单不存在");
            }
            if (!"paid".equals(payment.getString("status"))) {
                throw new Failure("1", "未支付");
            }
            return null;
        });
        on("mobile/usercenter/mywalletinit", c -> {
            JSONObject me = c.requireUser();
            return object("crystalBalance", price(me.getDoubleValue("crystal")), "balance", price(me.getDoubleValue("balance")),
                    "charmValue", price(me.getDoubleValue("charm")));
        });
        on("mobile/usercenter/queryalipayaccount", c -> {
            JSONObject me = c.requireUser();
            return object("mobile", me.getString("phone"), "bindPhoneOrder", store.config().getString("bindPhoneOrder"),
                    "phoneVerifyCrystalPay", store.config().getString("phoneVerifyCrystalPay"),
                    "phoneVerifyCash", store.config().getString("phoneVerifyCash"),
                    "phoneVerifyExchangeCrystal", store.config().getString("phoneVerifyExchangeCrystal"),
                    "alipayNumber", text(me, "alipayNumber"), "alipayName", text(me, "alipayName"));
        });
    }

    // ---------------------------------------------------------------- settings, room entry

    private void settings() {
        on("mobile/usercenter/personconfiginit", c -> {
            JSONObject me = c.requireUser();
            return object("mobile", me.getString("phone"), "realName", me.getString("realName"), "idCard", me.getString("idCard"),
                    "wechat", me.getString("wechat"), "qq", me.getString("qq"), "isReal", me.getString("isReal"));
        });
        on("mobile/chatroomoperate/getbasicinfo", c -> {
            JSONObject room = store.find("rooms", "roomIdcode", c.any("roomIdcode"));
            if (room == null) {
                room = store.find("rooms", "id", c.any("roomId"));
            }
            if (room == null) {
                throw new Failure("1", "房间不存在");
            }
            JSONObject view = roomView(room);
            JSONObject me = c.user();
            String who = me != null ? me.getString("id") : c.any("visitorId");
            for (JSONObject presence : records("roomMembers")) {
                if (who.equals(presence.getString("userId"))) {
                    store.list("roomMembers").remove(presence);
                }
            }
            if (!who.isEmpty()) {
                store.list("roomMembers").add(object("roomId", room.getString("id"), "userId", who));
            }
            view.put("ifDispatch", "派单".equals(view.getString("categoryName")) ? "1" : "0");
            String dispatchId = "";
            for (JSONObject d : records("dispatches")) {
                if (room.getString("id").equals(d.getString("chatroomId")) && "2".equals(d.getString("ifSuccess"))) {
                    dispatchId = d.getString("id");
                }
            }
            view.put("dispatchId", dispatchId);
            StringBuilder managers = new StringBuilder();
            for (Object id : list(room.getJSONArray("managers"))) {
                managers.append(managers.length() == 0 ? "" : ",").append(id);
            }
            view.put("managerList", managers.toString());
            if (me != null) {
                // The IM cloud keeps the user's profile as this server registered it.
                Map<String, Object> extension = new HashMap<>();
                extension.put("level", text(me, "level"));
                extension.put("levelColor", text(me, "levelColor"));
                extension.put("IdCode", text(me, "idCode"));
                com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.uinfo.UserService.class)
                        .updateUser(me.getString("id"), me.getString("userName"), store.urlPrefix() + me.getString("headshot"), extension);
            }
            // The IM chat room carries the room's name, notice and details as this server keeps them.
            Map<String, Object> details = new HashMap<>();
            for (String key : new String[] {"backgroundPath", "urlPrefix", "welcome", "categoryName", "roomIdcode", "compereId", "ownerId",
                    "isPublic", "welcomeColor", "heatValue", "dispatchId", "ifDispatch", "managerList"}) {
                details.put(key, text(view, key));
            }
            com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomService.class)
                    .serverUpdateRoom(room.getString("wyRoomId"), room.getString("ownerId"), room.getString("roomName"), text(room, "notice"), details, false);
            publishSeats(room);
            view.put("roomToken", store.randomText(16));
            view.put("visitTag", me == null ? "1" : "0");
            view.put("audioMode", 0);
            view.put("audioScene", 0);
            view.put("wheatPositionVolumeValue", 100);
            view.put("accompanimentVolumeValue", 100);
            view.put("nonWheatPositionVolumeValue", "100");
            view.put("sendVoice", true);
            return view;
        });
    }

    // ---------------------------------------------------------------- social lists, interactions

    private void social() {
        on("mobile/usercenter/queryattentionlist", c -> {
            JSONObject me = c.requireUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : records("follows")) {
                JSONObject other = store.user(f.getString("to"));
                if (other != null && me.getString("id").equals(f.getString("from"))) {
                    JSONObject view = userLine(other);
                    view.put("id", other.getString("id"));
                    view.put("status", follows(other.getString("id"), me.getString("id")) ? "2" : "1");
                    list.add(0, view);
                }
            }
            return page(list, c);
        });
        // Unfollow from the list: the row's id is the followed user's id.
        on("mobile/usercenter/changeattentionstatus", c -> {
            JSONObject me = c.requireUser();
            setFollow(me.getString("id"), c.any("id"), false);
            return null;
        });
        on("mobile/usercenter/queryfanslist", c -> {
            JSONObject me = c.requireUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : records("follows")) {
                JSONObject other = store.user(f.getString("from"));
                if (other != null && me.getString("id").equals(f.getString("to"))) {
                    JSONObject view = userLine(other);
                    view.put("status", follows(me.getString("id"), other.getString("id")) ? "2" : "1");
                    list.add(0, view);
                }
            }
            return page(list, c);
        });
        // Follow a fan back (targetStatus 2) or stop following them (1).
        on("mobile/usercenter/changefansstatus", c -> {
            JSONObject me = c.requireUser();
            if (store.user(c.any("userId")) == null) {
                throw new Failure("1", "用户不存在");
            }
            setFollow(me.getString("id"), c.any("userId"), "2".equals(c.any("targetStatus")));
            return null;
        });
        on("mobile/usercenter/querythumbsupList", c -> {
            JSONObject me = c.requireUser();
            Map<String, Integer> times = new java.util.LinkedHashMap<>();
            for (JSONObject d : records("dynamics")) {
                if (me.getString("id").equals(d.getString("userId"))) {
                    for (Object id : d.getJSONArray("likes")) {
                        times.merge((String) id, 1, Integer::sum);
                    }
                }
            }
            for (Object id : list(me.getJSONArray("thumbsUpBy"))) {
                times.merge((String) id, 1, Integer::sum);
            }
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : times.entrySet()) {
                JSONObject other = store.user(e.getKey());
                if (other != null) {
                    JSONObject view = userLine(other);
                    view.put("times", String.valueOf(e.getValue()));
                    list.add(view);
                }
            }
            return page(list, c);
        });
        on("mobile/usercenter/queryvisitorlist", c -> visits(c, false));
        on("mobile/usercenter/queryfootprintlist", c -> visits(c, true));
        on("mobile/usercenter/clearvisitorlist", c -> clearVisits(c, false));
        on("mobile/usercenter/clearfootprint", c -> clearVisits(c, true));
        on("mobile/usercenter/blacklistinit", c -> {
            JSONObject me = c.requireUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : records("blacklist")) {
                JSONObject other = store.user(b.getString("to"));
                if (other != null && me.getString("id").equals(b.getString("from"))) {
                    JSONObject view = userLine(other);
                    view.put("id", other.getString("id"));
                    view.put("personId", other.getString("id"));
                    list.add(view);
                }
            }
            return list;
        });
        on("mobile/message/eachotherlist", c -> {
            JSONObject me = c.requireUser();
            String type = c.any("type");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject i : records("interactions")) {
                if (me.getString("id").equals(i.getString("toUserId")) && type.equals(i.getString("type"))) {
                    i.put("read", "1");
                    JSONObject from = store.user(i.getString("fromUserId"));
                    JSONObject typeRecord = store.find("interactionTypes", "type", type);
                    JSONObject view = new JSONObject(true);
                    // A comment's message carries the comment's id: the list opens its CommentDetailActivity.
                    view.put("id", i.containsKey("commentId") ? i.getString("commentId") : i.getString("id"));
                    view.put("type", i.containsKey("itemType") ? i.getString("itemType") : type);
                    view.put("typeName", typeRecord == null ? "" : typeRecord.getString("typeName"));
                    view.put("content", i.getString("content"));
                    view.put("createTime", i.getString("createTime"));
                    view.put("userId", from == null ? "" : from.getString("id"));
                    view.put("userName", from == null ? "" : from.getString("userName"));
                    view.put("headShot", from == null ? "" : from.getString("headshot"));
                    view.put("urlPrefix", store.urlPrefix());
                    view.put("linkId", i.getString("linkId") == null ? "" : i.getString("linkId"));
                    view.put("productId", i.getString("productId") == null ? "" : i.getString("productId"));
                    view.put("number", i.getString("number") == null ? "" : i.getString("number"));
                    list.add(0, view);
                }
            }
            return page(list, c);
        });
        on("mobile/message/emptymessage", c -> {
            JSONObject me = c.requireUser();
            for (JSONObject i : records("interactions")) {
                if (me.getString("id").equals(i.getString("toUserId")) && c.any("type").equals(i.getString("type"))) {
                    store.list("interactions").remove(i);
                }
            }
            return null;
        });
        on("mobile/message/getunreadnum", c -> {
            JSONObject me = c.user();
            int unread = 0;
            if (me != null) {
                for (JSONObject i : records("interactions")) {
                    if (me.getString("id").equals(i.getString("toUserId")) && !"1".equals(i.getString("read"))) {
                        unread++;
                    }
                }
            }
            return object("unreadNum", String.valueOf(unread));
        });
    }

    private JSONObject userLine(JSONObject user) {
        JSONObject view = new JSONObject(true);
        view.put("userId", user.getString("id"));
        view.put("idCode", user.getString("idCode"));
        view.put("userName", user.getString("userName"));
        view.put("headshot", user.getString("headshot"));
        view.put("urlPrefix", store.urlPrefix());
        view.put("gender", user.getString("gender"));
        view.put("age", user.getString("age"));
        view.put("level", user.getString("level"));
        view.put("levelColor", user.getString("levelColor"));
        return view;
    }

    /** My visitors (who opened my homepage), or my footprints (whose homepages I opened), newest first. */
    private Object visits(Call c, boolean footprints) {
        JSONObject me = c.requireUser();
        Map<String, JSONObject> byUser = new java.util.LinkedHashMap<>();
        List<JSONObject> visits = records("visits");
        for (int i = visits.size() - 1; i >= 0; i--) {
            JSONObject v = visits.get(i);
            String mine = footprints ? v.getString("visitorId") : v.getString("userId");
            String other = footprints ? v.getString("userId") : v.getString("visitorId");
            JSONObject user = store.user(other);
            if (user == null || !me.getString("id").equals(mine) || "1".equals(v.getString(footprints ? "clearedByVisitor" : "clearedByUser"))) {
                continue;
            }
            JSONObject view = byUser.get(other);
            if (view == null) {
                view = userLine(user);
                view.put("createTime", v.getString("time"));
                view.put("pagePath", "");
                view.put("visitNumber", "0");
                byUser.put(other, view);
            }
            view.put("visitNumber", String.valueOf(Integer.parseInt(view.getString("visitNumber")) + 1));
        }
        return page(new ArrayList<>(byUser.values()), c);
    }

    /** Clears my side of the visits: the other side keeps them. */
    private Object clearVisits(Call c, boolean footprints) {
        JSONObject me = c.requireUser();
        for (JSONObject v : records("visits")) {
            if (me.getString("id").equals(footprints ? v.getString("visitorId") : v.getString("userId"))) {
                v.put(footprints ? "clearedByVisitor" : "clearedByUser", "1");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- profile, uploads

    private void profile() {
        on("mobile/usercenter/edituserinit", c -> {
            JSONObject me = c.requireUser();
            JSONObject person = object("userName", me.getString("userName"), "idCode", me.getString("idCode"), "gender", me.getString("gender"),
                    "birthDay", text(me, "birthDay"), "starSign", text(me, "starSign"), "hobby", text(me, "hobby"),
                    "profession", text(me, "profession"), "signature", me.getString("signature"), "headshot", me.getString("headshot"),
                    "urlPrefix", store.urlPrefix(), "isCertifiedCompanion", me.getString("isCertifiedCompanion"));
            JSONArray pics = new JSONArray();
            for (Object path : list(me.getJSONArray("album"))) {
                pics.add(object("id", path, "fileId", path, "filePath", path, "picBg", path, "urlPrefix", store.urlPrefix()));
            }
            int filled = 0;
            String[] fields = {"userName", "gender", "birthDay", "starSign", "hobby", "profession", "signature", "headshot"};
            for (String field : fields) {
                if (!text(me, field).isEmpty() && !"0".equals(text(me, field))) {
                    filled++;
                }
            }
            return object("person", person, "picList", pics, "auditHeadpic", "0",
                    "hobbyArray", store.config().getString("hobbyArray"), "professionalArray", store.config().getString("professionalArray"),
                    "completeRate", filled * 100 / fields.length);
        });
        on("mobile/usercenter/saveuserinfo", c -> {
            JSONObject me = c.requireUser();
            String[][] fields = {{"userName", "userName"}, {"headshot", "headshot"}, {"gender", "gender"}, {"birthDay", "birthDay"},
                    {"starsign", "starSign"}, {"hobby", "hobby"}, {"profession", "profession"}, {"signature", "signature"}};
            for (String[] field : fields) {
                if (c.params().containsKey(field[0])) {
                    me.put(field[1], c.get(field[0]));
                }
            }
            if (!text(me, "birthDay").isEmpty()) {
                try {
                    int year = Integer.parseInt(text(me, "birthDay").substring(0, 4));
                    me.put("age", String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - year));
                } catch (RuntimeException e) {
                    // an unreadable birthday leaves the age as it was
                }
            }
            return null;
        });
        on("mobile/usercenter/editalbumorder", c -> {
            JSONObject me = c.requireUser();
            String text = c.any("picArray").trim();
            JSONArray album = new JSONArray();
            if (text.startsWith("[")) {
                for (Object o : JSON.parseArray(text)) {
                    album.add(o instanceof JSONObject ? firstText((JSONObject) o, "picBg", "filePath", "fileId", "id") : String.valueOf(o));
                }
            } else if (!text.isEmpty()) {
                for (String part : text.split(",")) {
                    album.add(part.trim());
                }
            }
            me.put("album", album);
            return null;
        });
        on("upload/fileupload", c -> {
            c.requireUser();
            if (c.files().isEmpty()) {
                throw new Failure("1", "没有文件");
            }
            JSONObject file = saveFile(c.files().get(0));
            file.put("voiceDuration", c.any("voiceDuration"));
            if (!c.any("voiceDuration").isEmpty()) {
                store.list("voices").add(object("voicePath", file.getString("filePath"), "voiceLength", c.any("voiceDuration")));
            }
            return file;
        });
        on("upload/fileuploadmany", c -> {
            c.requireUser();
            JSONArray list = new JSONArray();
            for (Call.Part part : c.files()) {
                JSONObject file = saveFile(part);
                file.put("id", file.getString("filePath"));
                file.put("picBg", file.getString("filePath"));
                list.add(file);
            }
            return list;
        });
    }

    private JSONObject saveFile(Call.Part part) {
        String id = store.nextId("f");
        String name = part.fileName == null ? "" : part.fileName;
        String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String path = "upload/" + id + extension;
        store.putFile(path, part.data);
        // the app keeps fileId and sends it back (album order, certification pictures and voice): it names the path
        return object("fileId", path, "filePath", path, "urlPrefix", store.urlPrefix());
    }

    /** The seconds the app gave when it uploaded the voice file, "0" for none. */
    private String voiceLength(String path) {
        JSONObject voice = store.find("voices", "voicePath", path);
        return voice == null ? "0" : voice.getString("voiceLength");
    }

    private static String text(JSONObject record, String key) {
        String value = record.getString(key);
        return value == null ? "" : value;
    }

    /** The record's value for the key, or the fallback where it has none. */
    private static String text(JSONObject record, String key, String fallback) {
        return text(record, key).isEmpty() ? fallback : record.getString(key);
    }

    private static String firstText(JSONObject record, String... keys) {
        for (String key : keys) {
            if (!text(record, key).isEmpty()) {
                return text(record, key);
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- dynamics

    private void dynamics() {
        on("api/MobileDynamic/usercenter/DynamicDetail", c -> {
            JSONObject d = store.find("dynamics", "dynamicId", c.any("id"));
            if (d == null) {
                throw new Failure("1", "动态已删除");
            }
            return dynamicView(d, c.user());
        });
        on("mobile/dynamic/deletedynamic", c -> {
            JSONObject me = c.requireUser();
            JSONObject d = store.find("dynamics", "dynamicId", c.any("id"));
            if (d == null || !me.getString("id").equals(d.getString("userId"))) {
                throw new Failure("1", "动态不存在");
            }
            store.list("dynamics").remove(d);
            return null;
        });
        on("mobile/dynamic/forward", c -> {
            JSONObject d = store.find("dynamics", "dynamicId", c.any("dynamicId").isEmpty() ? c.any("id") : c.any("dynamicId"));
            if (d == null) {
                throw new Failure("1", "动态不存在");
            }
            d.put("forwardNumber", String.valueOf(Integer.parseInt(text(d, "forwardNumber", "0")) + 1));
            return object("forwardNumber", d.getString("forwardNumber"));
        });
        on("mobile/dynamic/queryCommentlist", c -> {
            JSONObject me = c.user();
            List<JSONObject> list = new ArrayList<>();
            int total = 0;
            for (JSONObject comment : records("dynamicComments")) {
                if (c.any("dynamicId").equals(comment.getString("dynamicId"))) {
                    total++;
                    if (text(comment, "parentId").isEmpty()) {
                        list.add(0, firstLevel(comment, me));
                    }
                }
            }
            JSONObject page = page(list, c);
            page.put("extendMap", object("commentTotalNum", total));
            return page;
        });
        on("mobile/dynamic/queryReplylist", c -> {
            JSONObject me = c.user();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject reply : replies(c.any("commentId"))) {
                list.add(replyView(reply, me));
            }
            return page(list, c);
        });
        on("mobile/dynamic/comment", c -> {
            JSONObject me = c.requireUser();
            JSONObject d = store.find("dynamics", "dynamicId", c.any("dynamicId"));
            if (d == null) {
                throw new Failure("1", "动态不存在");
            }
            JSONObject comment = newComment(me, d, c.any("content"), "", "");
            return firstLevel(comment, me);
        });
        on("mobile/dynamic/reply", c -> {
            JSONObject me = c.requireUser();
            JSONObject d = store.find("dynamics", "dynamicId", c.any("dynamicId"));
            JSONObject parent = store.find("dynamicComments", "id", c.any("commentId"));
            if (d == null || parent == null) {
                throw new Failure("1", "评论不存在");
            }
            String top = text(parent, "parentId").isEmpty() ? parent.getString("id") : parent.getString("parentId");
            JSONObject reply = newComment(me, d, c.any("content"), top, c.any("otherId").isEmpty() ? parent.getString("userId") : c.any("otherId"));
            return replyView(reply, me);
        });
        on("mobile/dynamic/commentLike", c -> {
            JSONObject me = c.requireUser();
            JSONObject comment = store.find("dynamicComments", "id", c.any("commentId"));
            if (comment == null) {
                throw new Failure("1", "评论不存在");
            }
            JSONArray likes = comment.getJSONArray("likes");
            likes.remove(me.getString("id"));
            if (!"0".equals(c.any("type"))) {
                likes.add(me.getString("id"));
            }
            return object("commentLikes", String.valueOf(likes.size()));
        });
        on("mobile/dynamic/deleteComment", c -> {
            JSONObject me = c.requireUser();
            JSONObject comment = store.find("dynamicComments", "id", c.any("commentId"));
            JSONObject d = comment == null ? null : store.find("dynamics", "dynamicId", comment.getString("dynamicId"));
            if (comment == null || !(me.getString("id").equals(comment.getString("userId"))
                    || (d != null && me.getString("id").equals(d.getString("userId"))))) {
                throw new Failure("1", "评论不存在");
            }
            for (JSONObject reply : replies(comment.getString("id"))) {
                store.list("dynamicComments").remove(reply);
            }
            store.list("dynamicComments").remove(comment);
            return null;
        });
        on("mobile/dynamic/commentInfo", c -> {
            JSONObject me = c.user();
            JSONObject comment = store.find("dynamicComments", "id", c.any("commentId"));
            if (comment == null) {
                throw new Failure("1", "评论不存在");
            }
            JSONObject d = store.find("dynamics", "dynamicId", comment.getString("dynamicId"));
            JSONObject author = store.user(comment.getString("userId"));
            JSONObject entity = new JSONObject(true);
            entity.put("id", comment.getString("id"));
            entity.put("dynamicId", comment.getString("dynamicId"));
            entity.put("commentContent", comment.getString("content"));
            entity.put("commentLikes", String.valueOf(comment.getJSONArray("likes").size()));
            entity.put("commentTime", comment.getString("time"));
            entity.put("isLike", me != null && comment.getJSONArray("likes").contains(me.getString("id")) ? "1" : "0");
            entity.put("myUserId", comment.getString("userId"));
            entity.put("userName", author == null ? "" : author.getString("userName"));
            entity.put("headPic", author == null ? "" : author.getString("headshot"));
            entity.put("urlPrefix", store.urlPrefix());
            entity.put("dynamicAuthorUid", d == null ? "" : d.getString("userId"));
            entity.put("isDeleteDynamic", d == null ? "1" : "0");
            entity.put("replyCommentId", text(comment, "parentId"));
            JSONArray replies = new JSONArray();
            for (JSONObject reply : replies(comment.getString("id"))) {
                replies.add(replyView(reply, me));
            }
            return object("dynamicCommentEntity", entity, "replyList", replies);
        });
    }

    private JSONObject newComment(JSONObject me, JSONObject dynamic, String content, String parentId, String otherId) {
        if (content.trim().isEmpty()) {
            throw new Failure("1", "评论内容不能为空");
        }
        JSONObject comment = object("id", store.nextId("cm"), "dynamicId", dynamic.getString("dynamicId"), "userId", me.getString("id"),
                "content", content, "time", Store.now(), "likes", new JSONArray(), "parentId", parentId, "otherId", otherId);
        store.list("dynamicComments").add(comment);
        String to = otherId.isEmpty() ? dynamic.getString("userId") : otherId;
        if (!to.equals(me.getString("id"))) {
            store.list("interactions").add(object("id", store.nextId("i"), "toUserId", to, "fromUserId", me.getString("id"), "type", "5",
                    "content", content, "createTime", Store.now(), "read", "0", "linkId", dynamic.getString("dynamicId"),
                    "commentId", comment.getString("id")));
        }
        return comment;
    }

    private List<JSONObject> replies(String commentId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : records("dynamicComments")) {
            if (commentId.equals(comment.getString("parentId"))) {
                list.add(comment);
            }
        }
        return list;
    }

    private JSONObject firstLevel(JSONObject comment, JSONObject me) {
        JSONObject view = commentBase(comment, me);
        List<JSONObject> replies = replies(comment.getString("id"));
        JSONArray shown = new JSONArray();
        if (!replies.isEmpty()) {
            shown.add(replyView(replies.get(0), me));
        }
        view.put("replayNum", replies.size());
        view.put("replyList", shown);
        view.put("isMany", replies.size() > 1 ? "1" : "0");
        return view;
    }

    private JSONObject replyView(JSONObject reply, JSONObject me) {
        JSONObject view = commentBase(reply, me);
        JSONObject other = store.user(text(reply, "otherId"));
        view.put("commentId", text(reply, "parentId"));
        view.put("otherName", other == null ? "" : other.getString("userName"));
        return view;
    }

    private JSONObject commentBase(JSONObject comment, JSONObject me) {
        JSONObject author = store.user(comment.getString("userId"));
        JSONObject d = store.find("dynamics", "dynamicId", comment.getString("dynamicId"));
        JSONObject view = new JSONObject(true);
        view.put("id", comment.getString("id"));
        view.put("dynamicId", comment.getString("dynamicId"));
        view.put("commentContent", comment.getString("content"));
        view.put("commentLikes", String.valueOf(comment.getJSONArray("likes").size()));
        view.put("commentTime", comment.getString("time"));
        view.put("isLike", me != null && comment.getJSONArray("likes").contains(me.getString("id")) ? "1" : "0");
        view.put("myUserId", comment.getString("userId"));
        view.put("myName", author == null ? "" : author.getString("userName"));
        view.put("myheadshot", author == null ? "" : author.getString("headshot"));
        view.put("urlPrefix", store.urlPrefix());
        view.put("author", d != null && comment.getString("userId").equals(d.getString("userId")));
        return view;
    }

    // ---------------------------------------------------------------- wallet

    /** Changes one of the user's accounts (crystal, balance, charm) and writes the ledger line its records show. */
    private void money(JSONObject user, String account, double delta, String content, String recordType) {
        double after = Math.round((user.getDoubleValue(account) + delta) * 100) / 100.0;
        user.put(account, after);
        store.list("ledger").add(object("userId", user.getString("id"), "account", account, "getOrOut", delta >= 0 ? "1" : "2",
                "payment", price(Math.abs(delta)), "balance", price(after), "recordContent", content, "recordTime", Store.now(),
                "recordType", recordType, "guildRecord", ""));
    }

    /** The user's ledger lines of one account, newest first; type 1 income, 2 spending, else all; recordType (one, or several joined by commas) filters. */
    private Object ledger(Call c, String account) {
        JSONObject me = c.requireUser();
        String type = c.any("type");
        String recordType = c.any("recordType");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject line : records("ledger")) {
            if (me.getString("id").equals(line.getString("userId")) && account.equals(line.getString("account"))
                    && (!("1".equals(type) || "2".equals(type)) || type.equals(line.getString("getOrOut")))
                    && (recordType.isEmpty() || "0".equals(recordType) || java.util.Arrays.asList(recordType.split(",")).contains(line.getString("recordType")))) {
                list.add(0, copy(line));
            }
        }
        return page(list, c);
    }

    private void wallet() {
        on("mobile/usercenter/crystalrechargeinit", c -> {
            JSONObject me = c.requireUser();
            return object("crystalBalance", price(me.getDoubleValue("crystal")), "rechargeList", list(store.config().getJSONArray("rechargeList")));
        });
        on("mobile/usercenter/accountbalanceinit", c -> object("balance", price(c.requireUser().getDoubleValue("balance"))));
        on("mobile/usercenter/charminit", c -> {
            JSONObject me = c.requireUser();
            // Amounts in yuan: at most what the charm is worth (charmPerYuan charm a yuan), within the configured bounds.
            int worth = (int) Math.floor(me.getDoubleValue("charm") / store.config().getDoubleValue("charmPerYuan"));
            return object("charmValue", price(me.getDoubleValue("charm")), "maxOutBalance", Math.min(worth, store.config().getIntValue("maxOutBalance")),
                    "minOutBalance", store.config().getIntValue("minOutBalance"));
        });
        on("mobile/usercenter/crystalbalancerecord", c -> ledger(c, "crystal"));
        on("mobile/usercenter/accountbalancerecord", c -> ledger(c, "balance"));
        on("mobile/usercenter/charmrecord", c -> ledger(c, "charm"));
        on("mobile/usercenter/recordTypeEnum", c -> {
            JSONArray list = new JSONArray();
            for (Object o : list(store.config().getJSONArray("recordTypes"))) {
                JSONObject t = (JSONObject) o;
                list.add(object("key", t.getString("key"), "value", t.getString("value")));
            }
            return list;
        });
        // Gift records: type 1 received, 2 sent, else both.
        on("mobile/usercenter/giftrecord", c -> {
            JSONObject me = c.requireUser();
            String type = c.any("type");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : records("giftRecords")) {
                boolean received = me.getString("id").equals(r.getString("toUserId"));
                boolean sent = me.getString("id").equals(r.getString("fromUserId"));
                if ((received && !"2".equals(type)) || (sent && !"1".equals(type))) {
                    JSONObject gift = store.find("gifts", "id", r.getString("giftId"));
                    JSONObject other = store.user(received ? r.getString("fromUserId") : r.getString("toUserId"));
                    list.add(0, object("type", received ? "1" : "2", "giftName", gift == null ? "" : gift.getString("name"),
                            "giftNumber", r.getString("number"), "iconPath", gift == null ? "" : gift.getString("pic"),
                            "userName", other == null ? "" : other.getString("userName"), "headshot", other == null ? "" : other.getString("headshot"),
                            "createTime", r.getString("createTime"), "urlPrefix", store.urlPrefix()));
                }
            }
            return page(list, c);
        });
        on("mobile/usercenter/charmtobalance", c -> {
            JSONObject me = c.requireUser();
            double amount;
            try {
                amount = Double.parseDouble(c.any("balance"));
            } catch (NumberFormatException e) {
                throw new Failure("1", "请输入兑换数量");
            }
            // The amount is the yuan to move to the balance; it costs charmPerYuan charm a yuan.
            double charm = amount * store.config().getDoubleValue("charmPerYuan");
            if (amount < store.config().getIntValue("minOutBalance") || charm > me.getDoubleValue("charm")) {
                throw new Failure("1", "魅力值不足");
            }
            money(me, "charm", -charm, "魅力值兑换余额", "exchange");
            money(me, "balance", amount, "魅力值兑换余额", "exchange");
            return null;
        });
        on("mobile/usercenter/submitcrystalrecharge", c -> {
            JSONObject me = c.requireUser();
            double amount;
            try {
                amount = Double.parseDouble(c.any("payment"));
            } catch (NumberFormatException e) {
                throw new Failure("1", "请输入金额");
            }
            if (amount <= 0 || amount > me.getDoubleValue("balance")) {
                throw new Failure("1", "余额不足");
            }
            money(me, "balance", -amount, "余额兑换水晶", "exchange");
            money(me, "crystal", amount, "余额兑换水晶", "exchange");
            return null;
        });
        // A recharge is an order for the cashier; it stays unpaid unless a payment provider reports, which none does here.
        on("api/Cashier/CrystalRecharge", c -> {
            JSONObject me = c.requireUser();
            String id = "CZ" + System.currentTimeMillis() + store.randomDigits(3);
            store.list("recharges").add(object("OrderId", id, "userId", me.getString("id"), "amount", c.any("amount"), "status", "unpaid",
                    "createTime", Store.now()));
            return id;
        });
        on("mobile/usercenter/withdrawcashinit", c -> {
            JSONObject me = c.requireUser();
            JSONObject config = store.config();
            return object("alipayNumber", text(me, "alipayNumber"), "alipayName", text(me, "alipayName"),
                    "balance", price(me.getDoubleValue("balance")), "drawCashHigh", config.getDoubleValue("drawCashHigh"),
                    "drawCashLow", config.getDoubleValue("drawCashLow"), "drawCashServiceRate", config.getDoubleValue("drawCashServiceRate"),
                    "drawCashServiceBasic", config.getDoubleValue("drawCashServiceBasic"), "drawCashServiceStart", config.getDoubleValue("drawCashServiceStart"),
                    "drawCashServiceTop", config.getDoubleValue("drawCashServiceTop"));
        });
        on("mobile/usercenter/setdrawcashaccount", c -> {
            JSONObject me = c.requireUser();
            if (c.any("alipayNumber").isEmpty() || c.any("alipayName").isEmpty()) {
                throw new Failure("1", "请填写支付宝账号和姓名");
            }
            me.put("alipayNumber", c.any("alipayNumber"));
            me.put("alipayName", c.any("alipayName"));
            return null;
        });
        // The application is recorded and the balance held; paying it out is the operator's business, not this server's.
        on("mobile/usercenter/withdrawcash", c -> {
            JSONObject me = c.requireUser();
            if (text(me, "alipayNumber").isEmpty()) {
                throw new Failure("1", "请先设置支付宝账号");
            }
            double amount;
            try {
                amount = Double.parseDouble(c.any("payment"));
            } catch (NumberFormatException e) {
                throw new Failure("1", "请输入金额");
            }
            JSONObject config = store.config();
            if (amount < config.getDoubleValue("drawCashLow") || amount > config.getDoubleValue("drawCashHigh") || amount > me.getDoubleValue("balance")) {
                throw new Failure("1", "提现金额不正确");
            }
            money(me, "balance", -amount, "提现到支付宝 " + text(me, "alipayNumber"), "withdraw");
            store.list("withdrawals").add(object("userId", me.getString("id"), "amount", amount, "alipayNumber", text(me, "alipayNumber"),
                    "status", "applied", "createTime", Store.now()));
            return null;
        });
        on("mobile/usercenter/querycouponlist", c -> {
            JSONObject me = c.requireUser();
            JSONArray list = new JSONArray();
            String today = Store.now().substring(0, 10);
            for (JSONObject coupon : records("coupons")) {
                if (me.getString("id").equals(coupon.getString("userId"))) {
                    // A coupon past its last day can no longer be used.
                    JSONObject view = copy(coupon);
                    view.put("isEnable", today.compareTo(text(coupon, "validityDateEnd")) <= 0 ? "1" : "0");
                    list.add(view);
                }
            }
            return list;
        });
        on("mobile/usercenter/recommendinit", c -> {
            JSONObject me = c.requireUser();
            int recommended = 0;
            for (JSONObject u : records("users")) {
                if (me.getString("id").equals(u.getString("recommenderId"))) {
                    recommended++;
                }
            }
            return object("rewardRuleDes", store.config().getString("rewardRuleDes"), "successRecommendNum", String.valueOf(recommended),
                    "cycleRewardAmount", text(me, "cycleRewardAmount", "0"),
                    "totalRewardAmount", text(me, "totalRewardAmount", "0"), "idCode", me.getString("idCode"));
        });
    }

    // ---------------------------------------------------------------- phone, account bindings, blacklist, feedback

    private void account() {
        // Codes go to the phone through no gateway here: the server keeps them (LocalServer.lastSmsCode) and prints them.
        on("mobile/usercenter/getverifycode", c -> sendCode(c.any("phoneNumber")));
        on("mobile/usercenter/getphoneverificationcode", c -> sendCode(c.requireUser().getString("phone")));
        on("mobile/usercenter/getphonevcodeforwithdrawcash", c -> sendCode(c.requireUser().getString("phone")));
        on("mobile/usercenter/checkphoneverify", c -> {
            JSONObject me = c.requireUser();
            checkCode(me.getString("phone"), c.any("verificationCode"));
            return null;
        });
        on("mobile/usercenter/checkphonevcodeforwithdrawcash", c -> {
            JSONObject me = c.requireUser();
            checkCode(me.getString("phone"), c.any("verificationCode"));
            return null;
        });
        on("mobile/usercenter/phonebindingsubmit", c -> {
            JSONObject me = c.requireUser();
            String phone = c.any("mobile");
            checkCode(phone, c.any("verificationCode"));
            JSONObject holder = store.find("users", "phone", phone);
            if (holder != null && holder != me) {
                throw new Failure("1", "该手机号已绑定其他账号");
            }
            me.put("phone", phone);
            return null;
        });
        on("mobile/usercenter/bindingqq", c -> bind(c, "qq", c.any("openid")));
        on("mobile/usercenter/bindingwechat", c -> bind(c, "wechat", c.any("code")));
        on("mobile/usercenter/removebindingwechatqq", c -> {
            JSONObject me = c.requireUser();
            me.put("1".equals(c.any("type")) ? "wechat" : "qq", "");
            return null;
        });
        on("mobile/usercenter/moveoutblacklist", c -> {
            JSONObject me = c.requireUser();
            for (JSONObject b : records("blacklist")) {
                if (me.getString("id").equals(b.getString("from")) && c.any("id").equals(b.getString("to"))) {
                    store.list("blacklist").remove(b);
                }
            }
            return null;
        });
        on("mobile/usercenter/opinionfeedbacksubmit", c -> {
            JSONObject me = c.requireUser();
            if (c.any("content").trim().isEmpty()) {
                throw new Failure("1", "请填写反馈内容");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.putAll(c.params());
            feedback.put("userId", me.getString("id"));
            feedback.put("createTime", Store.now());
            store.list("feedback").add(feedback);
            return null;
        });
        on("api/CancelAccount/userCenter/CheckCancelAccountSubmit", c -> {
            JSONObject me = c.requireUser();
            if (me.getDoubleValue("balance") > 0 || me.getDoubleValue("crystal") > 0) {
                throw new Failure("1", "账户仍有余额或水晶，无法注销");
            }
            return null;
        });
        on("api/CancelAccount/userCenter/CancelAccountSubmit", c -> {
            JSONObject me = c.requireUser();
            if (me.getDoubleValue("balance") > 0 || me.getDoubleValue("crystal") > 0) {
                throw new Failure("1", "账户仍有余额或水晶，无法注销");
            }
            if (c.any("Reasons").trim().isEmpty()) {
                throw new Failure("1", "请填写注销原因");
            }
            store.list("cancelApplications").add(object("userId", me.getString("id"), "mobile", c.any("Mobile"), "reason", c.any("Reasons"),
                    "createTime", Store.now()));
            // The account is closed: its sign-in ends here.
            me.put("cancelled", "1");
            store.signOut(c.token);
            return null;
        });
    }

    private Object sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Failure("1", "请输入正确的手机号");
        }
        String code = store.randomDigits(6);
        store.putSmsCode(phone, code);
        System.out.println("LocalServer: SMS code for " + phone + " is " + code);
        return null;
    }

    private void checkCode(String phone, String code) {
        String sent = store.smsCode(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Failure("1", "验证码错误");
        }
        store.takeSmsCode(phone);
    }

    private Object bind(Call c, String field, String value) {
        JSONObject me = c.requireUser();
        if (value.isEmpty()) {
            throw new Failure("1", "授权失败");
        }
        JSONObject holder = store.find("users", field, value);
        if (holder != null && holder != me) {
            throw new Failure("1", "该账号已绑定其他用户");
        }
        me.put(field, value);
        return null;
    }

    // ---------------------------------------------------------------- rooms

    private JSONObject roomByCode(Call c) {
        JSONObject room = store.find("rooms", "roomIdcode", c.any("roomIdcode"));
        if (room == null) {
            room = store.find("rooms", "id", c.any("roomId").isEmpty() ? c.any("ChatRoomId") : c.any("roomId"));
        }
        if (room == null) {
            throw new Failure("1", "房间不存在");
        }
        return room;
    }

    /** The room's owner, compere or one of its managers may change it. */
    private JSONObject managedRoom(Call c) {
        JSONObject me = c.requireUser();
        JSONObject room = roomByCode(c);
        String id = me.getString("id");
        if (id.equals(room.getString("ownerId")) || id.equals(room.getString("compereId")) || list(room.getJSONArray("managers")).contains(id)) {
            return room;
        }
        throw new Failure("1", "没有权限");
    }

    private JSONObject seats(JSONObject room) {
        JSONObject seats = room.getJSONObject("seats");
        if (seats == null) {
            seats = new JSONObject(true);
            room.put("seats", seats);
        }
        return seats;
    }

    private JSONObject seat(JSONObject room, String key) {
        JSONObject seat = seats(room).getJSONObject(key);
        if (seat == null) {
            seat = object("userId", "", "userInfo", "", "banned", "0", "locked", "0", "mute", "0");
            seats(room).put(key, seat);
        }
        return seat;
    }

    /** Seats 0 (the host) to 8, and 9 (the guest) in a 派单 room. */
    private int seatCount(JSONObject room) {
        JSONObject category = store.find("roomCategories", "id", room.getString("categoryId"));
        return category != null && "派单".equals(category.getString("name")) ? 10 : 9;
    }

    private JSONArray waiting(JSONObject room) {
        JSONArray waiting = list(room.getJSONArray("waiting"));
        room.put("waiting", waiting);
        return waiting;
    }

    /** Takes the user off every seat and out of the waiting line. */
    private void leaveSeats(JSONObject room, String userId) {
        for (int i = 0; i < seatCount(room); i++) {
            JSONObject seat = seat(room, String.valueOf(i));
            if (userId.equals(seat.getString("userId"))) {
                seat.put("userId", "");
                seat.put("userInfo", "");
                seat.put("mute", "0");
            }
        }
        JSONArray waiting = waiting(room);
        for (int i = waiting.size() - 1; i >= 0; i--) {
            if (userId.equals(waiting.getJSONObject(i).getString("userId"))) {
                waiting.remove(i);
            }
        }
    }

    /** The seat's user takes it, unless it is locked or someone else sits there. */
    private void takeSeat(JSONObject room, String key, String userId, String userInfo) {
        JSONObject seat = seat(room, key);
        if ("1".equals(seat.getString("locked"))) {
            throw new Failure("1", "该麦位已被锁定");
        }
        if (!seat.getString("userId").isEmpty() && !userId.equals(seat.getString("userId"))) {
            throw new Failure("1", "该麦位已有人");
        }
        leaveSeats(room, userId);
        seat.put("userId", userId);
        seat.put("userInfo", userInfo);
    }

    /**
     * Writes the room's seats and waiting line into the IM chat room's mic queue, as the app reads
     * it (MikePlaceBean: micStatus 0 empty, 2 taken, 3 locked, 5 taken and banned, 6 empty and banned;
     * the waiting line follows the seats), so every client in the room sees the change.
     */
    private void publishSeats(JSONObject room) {
        Map<String, String> queue = new java.util.LinkedHashMap<>();
        int count = seatCount(room);
        for (int i = 0; i < count; i++) {
            JSONObject seat = seat(room, String.valueOf(i));
            boolean taken = !seat.getString("userId").isEmpty();
            boolean banned = "1".equals(seat.getString("banned"));
            int status = taken ? (banned ? 5 : 2) : "1".equals(seat.getString("locked")) ? 3 : banned ? 6 : 0;
            queue.put(String.valueOf(i), placeBean(String.valueOf(i), status, "1".equals(seat.getString("mute")), taken ? seatUser(seat) : ""));
        }
        JSONArray waiting = waiting(room);
        for (int i = 0; i < waiting.size(); i++) {
            String key = String.valueOf(count + i);
            queue.put(key, placeBean(key, 0, false, waiting.getJSONObject(i).getString("userInfo")));
        }
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomService.class)
                .serverResetQueue(room.getString("wyRoomId"), room.getString("ownerId"), queue);
    }

    /** The user as the app sent it on taking the seat, or for a seeded seat as the store holds him. */
    private String seatUser(JSONObject seat) {
        JSONObject user = store.user(seat.getString("userId"));
        if (seat.getString("userInfo").startsWith("{") || user == null) {
            return seat.getString("userInfo");
        }
        return object("userId", user.getString("id"), "nickName", user.getString("userName"), "avatar", store.urlPrefix() + user.getString("headshot"),
                "level", user.getString("level"), "levelColor", user.getString("levelColor"), "idCode", user.getString("idCode")).toJSONString();
    }

    private static String placeBean(String key, int status, boolean mute, String userInfo) {
        JSONObject bean = object("micSeat", key, "micStatus", status, "mute", mute);
        if (userInfo != null && userInfo.startsWith("{")) {
            bean.put("user", JSON.parseObject(userInfo));
        }
        return bean.toJSONString();
    }

    private void roomOperations() {
        on("mobile/chatroomoperate/updatecompereId", c -> {
            JSONObject room = roomByCode(c);
            JSONObject me = c.requireUser();
            String compere = c.any("compereId");
            // Stepping down is one's own business; taking the host seat needs the owner or a manager.
            if (!(compere.isEmpty() && me.getString("id").equals(room.getString("compereId")))) {
                managedRoom(c);
            }
            room.put("compereId", compere);
            return null;
        });
        on("mobile/chatroomoperate/micconnect", c -> {
            JSONObject me = c.requireUser();
            JSONObject room = roomByCode(c);
            store.list("micLinks").add(object("roomId", room.getString("id"), "userId", me.getString("id"), "channelId", c.any("channelId"),
                    "time", Store.now()));
            return null;
        });
        on("mobile/chatroomoperate/micdisconnect", c -> {
            JSONObject me = c.requireUser();
            JSONObject room = roomByCode(c);
            for (JSONObject link : records("micLinks")) {
                if (room.getString("id").equals(link.getString("roomId")) && me.getString("id").equals(link.getString("userId"))) {
                    store.list("micLinks").remove(link);
                }
            }
            return null;
        });
        on("api/ChatRoomQueue/userCenter/UpMic", c -> {
            JSONObject me = c.requireUser();
            JSONObject room = roomByCode(c);
            String userId = c.any("UserId").isEmpty() ? me.getString("id") : c.any("UserId");
            if (!userId.equals(me.getString("id"))) {
                managedRoom(c);
            }
            takeSeat(room, c.any("MicSeat"), userId, c.any("UserInfo"));
            publishSeats(room);
            return object("MicSeat", c.any("MicSeat"));
        });
        on("api/ChatRoomQueue/userCenter/DownMic", c -> {
            JSONObject me = c.requireUser();
            JSONObject room = roomByCode(c);
            JSONObject seat = seat(room, c.any("MicSeat"));
            if (!me.getString("id").equals(seat.getString("userId"))) {
                managedRoom(c);
            }
            leaveSeats(room, seat.getString("userId"));
            // AutoUpMic: the first of the waiting line takes the freed seat.
            if ("true".equals(c.any("AutoUpMic")) && !waiting(room).isEmpty() && !"1".equals(seat.getString("locked"))) {
                JSONObject next = waiting(room).getJSONObject(0);
                takeSeat(room, c.any("MicSeat"), next.getString("userId"), next.getString("userInfo"));
            }
            publishSeats(room);
            return null;
        });
        on("api/ChatRoomQueue/userCenter/UpdateChatRoomQueue", c -> {
            JSONObject me = c.requireUser();
            JSONObject room = roomByCode(c);
            String key = c.any("Key");
            for (int i = 0; i < seatCount(room); i++) {
                if (me.getString("id").equals(seat(room, String.valueOf(i)).getString("userId"))) {
                    throw new Failure("1", "用户已经在麦位");
                }
            }
            if (key.isEmpty()) {
                // No free seat: the user joins the waiting line.
                leaveSeats(room, me.getString("id"));
                waiting(room).add(object("userId", me.getString("id"), "userInfo", c.any("UserInfo")));
            } else {
                takeSeat(room, key, me.getString("id"), c.any("UserInfo"));
            }
            publishSeats(room);
            return null;
        });
        on("api/ChatRoomQueue/userCenter/CancelQueueUp", c -> {
            JSONObject me = c.requireUser();
            JSONObject room = roomByCode(c);
            JSONArray waiting = waiting(room);
            for (int i = waiting.size() - 1; i >= 0; i--) {
                if (me.getString("id").equals(waiting.getJSONObject(i).getString("userId"))) {
                    waiting.remove(i);
                }
            }
            publishSeats(room);
            return null;
        });
        // BannedMicType 1 bans the seat, 3 allows it; 2 and 4 do the same to every seat (MicSeat -1).
        on("api/ChatRoomQueue/userCenter/BannedMic", c -> {
            JSONObject room = managedRoom(c);
            String type = c.any("BannedMicType");
            for (int i = 0; i < seatCount(room); i++) {
                if ("-1".equals(c.any("MicSeat")) || String.valueOf(i).equals(c.any("MicSeat"))) {
                    seat(room, String.valueOf(i)).put("banned", "1".equals(type) || "2".equals(type) ? "1" : "0");
                }
            }
            publishSeats(room);
            return null;
        });
        // LockMicType 1 locks the seat (its user steps down), 3 unlocks it; 2 and 4 do the same to seats 1-8 (MicSeat -1).
        on("api/ChatRoomQueue/userCenter/LockMic", c -> {
            JSONObject room = managedRoom(c);
            String type = c.any("LockMicType");
            for (int i = 1; i < seatCount(room); i++) {
                JSONObject seat = seat(room, String.valueOf(i));
                if ("-1".equals(c.any("MicSeat")) || String.valueOf(i).equals(c.any("MicSeat"))) {
                    boolean lock = "1".equals(type) || "2".equals(type);
                    if (lock && !seat.getString("userId").isEmpty()) {
                        leaveSeats(room, seat.getString("userId"));
                    }
                    seat.put("locked", lock ? "1" : "0");
                }
            }
            publishSeats(room);
            return null;
        });
        // The caller turns the microphone of his own seat off or on.
        on("api/ChatRoomQueue/userCenter/SetMicMute", c -> {
            JSONObject me = c.requireUser();
            JSONObject room = roomByCode(c);
            for (int i = 0; i < seatCount(room); i++) {
                JSONObject seat = seat(room, String.valueOf(i));
                if (me.getString("id").equals(seat.getString("userId"))) {
                    seat.put("mute", "true".equals(c.any("Mute")) ? "1" : "0");
                }
            }
            publishSeats(room);
            return null;
        });
        on("mobile/chatroomoperate/sendgift", c -> roomGift(c, false));
        on("mobile/mybackpack/sendpackgift", c -> roomGift(c, true));
        on("mobile/chatroomoperate/getcontributionlist", c -> roomRanking(c, true));
        on("mobile/chatroomoperate/getcharmlist", c -> roomRanking(c, false));
        on("mobile/chatroomoperate/updatename", c -> {
            if (c.any("name").trim().isEmpty()) {
                throw new Failure("1", "房间名不能为空");
            }
            imRoom(managedRoom(c).fluentPut("roomName", c.any("name")));
            return null;
        });
        on("mobile/chatroomoperate/updatenotice", c -> {
            imRoom(managedRoom(c).fluentPut("notice", c.any("notice")));
            return null;
        });
        on("mobile/chatroomoperate/updatewelcome", c -> {
            JSONObject room = managedRoom(c);
            room.put("welcome", c.any("welcome"));
            room.put("welcomeColor", c.any("welcomeColor"));
            imRoom(room);
            return null;
        });
        on("mobile/chatroomoperate/updateispublic", c -> {
            imRoom(managedRoom(c).fluentPut("isPublic", c.any("isPublic")));
            return null;
        });
        on("mobile/chatroomoperate/backgroudlist", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject bg : records("roomBackgrounds")) {
                list.add(object("id", bg.getString("id"), "picPath", bg.getString("picPath"), "urlPrefix", store.urlPrefix()));
            }
            return list;
        });
        on("mobile/chatroomoperate/updatebackgroud", c -> {
            JSONObject room = managedRoom(c);
            JSONObject bg = store.find("roomBackgrounds", "id", c.any("picId"));
            if (bg == null) {
                throw new Failure("1", "背景不存在");
            }
            room.put("backgroundPath", bg.getString("picPath"));
            imRoom(room);
            return null;
        });
        on("api/ChatRoom/GetRoomManager", c -> {
            JSONObject room = roomByCode(c);
            JSONArray list = new JSONArray();
            for (Object id : list(room.getJSONArray("managers"))) {
                JSONObject user = store.user((String) id);
                if (user != null) {
                    list.add(object("id", room.getString("id") + ":" + id, "managerId", id, "nickName", user.getString("userName"),
                            "headPic", store.urlPrefix() + user.getString("headshot")));
                }
            }
            return list;
        });
        on("api/ChatRoom/AddRoomManager", c -> {
            JSONObject me = c.requireUser();
            JSONObject room = store.find("rooms", "id", c.any("RoomId"));
            if (room == null || !me.getString("id").equals(room.getString("ownerId"))) {
                throw new Failure("1", "没有权限");
            }
            JSONObject manager = store.user(c.any("ManagerId"));
            if (manager == null) {
                manager = store.find("users", "idCode", c.any("ManagerId"));
            }
            if (manager == null) {
                throw new Failure("1", "用户不存在");
            }
            JSONArray managers = list(room.getJSONArray("managers"));
            if (!managers.contains(manager.getString("id"))) {
                managers.add(manager.getString("id"));
            }
            room.put("managers", managers);
            imRoom(room);
            return null;
        });
        on("api/ChatRoom/DeleteRoomManager", c -> {
            JSONObject me = c.requireUser();
            String[] key = c.any("Id").split(":");
            JSONObject room = store.find("rooms", "id", key[0]);
            if (room == null || key.length < 2 || !me.getString("id").equals(room.getString("ownerId"))) {
                throw new Failure("1", "没有权限");
            }
            room.put("managers", list(room.getJSONArray("managers")).fluentRemove(key[1]));
            imRoom(room);
            return null;
        });
        on("mobile/chatroomoperate/musiclist", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject music : records("music")) {
                JSONObject view = copy(music);
                view.put("urlPrefix", store.urlPrefix());
                list.add(view);
            }
            return list;
        });
    }

    /** Gifts to the recipients (user ids, comma separated) in a room; the room keeps who gave and who got. */
    private Object roomGift(Call c, boolean fromBackpack) {
        JSONObject me = c.requireUser();
        JSONObject room = store.find("rooms", "roomIdcode", c.any("roomIdcode"));
        JSONObject gift = store.find("gifts", "id", c.any("giftId"));
        if (room == null || gift == null) {
            throw new Failure("1", "礼物或房间不存在");
        }
        int number = Math.max(1, c.getInt("num", 1));
        List<JSONObject> recipients = new ArrayList<>();
        for (String id : c.any("recipients").split(",")) {
            JSONObject user = store.user(id.trim());
            if (user != null) {
                recipients.add(user);
            }
        }
        if (recipients.isEmpty()) {
            throw new Failure("1", "请选择赠送对象");
        }
        int total = number * recipients.size();
        if (fromBackpack) {
            JSONObject item = null;
            for (JSONObject b : records("backpack")) {
                if (me.getString("id").equals(b.getString("userId")) && gift.getString("id").equals(b.getString("giftId"))) {
                    item = b;
                }
            }
            if (item == null || item.getIntValue("number") < total) {
                throw new Failure("1", "背包礼物不足");
            }
            item.put("number", item.getIntValue("number") - total);
            store.list("backpackLog").add(object("userId", me.getString("id"), "giftId", gift.getString("id"), "number", total, "kind", "consume",
                    "remark", "房间 " + room.getString("roomName") + " 赠送", "time", Store.now()));
        } else {
            double cost = gift.getDoubleValue("price") * total;
            if (me.getDoubleValue("crystal") < cost) {
                throw new Failure("90065", "水晶余额不足");
            }
            money(me, "crystal", -cost, "房间 " + room.getString("roomName") + " 送出 " + gift.getString("name") + " x" + total, "gift");
        }
        for (JSONObject to : recipients) {
            double value = gift.getDoubleValue("price") * number;
            money(to, "charm", value, "收到 " + me.getString("userName") + " 的 " + gift.getString("name") + " x" + number, "gift");
            store.list("giftRecords").add(object("fromUserId", me.getString("id"), "toUserId", to.getString("id"), "giftId", gift.getString("id"),
                    "number", number, "createTime", Store.now(), "roomId", room.getString("id"), "value", value));
        }
        room.put("heatValue", String.valueOf(Long.parseLong(text(room, "heatValue", "0"))
                + Math.round(gift.getDoubleValue("price") * total)));
        return object("crystalBalance", price(me.getDoubleValue("crystal")), "sendGiftToken", store.randomText(16));
    }

    /** As the real server does through the IM server: the IM room takes the room's name, notice and settings, and its members hear of it. */
    private void imRoom(JSONObject room) {
        imRoom(room, true);
    }

    private void imRoom(JSONObject room, boolean notify) {
        Map<String, Object> extension = new HashMap<>();
        for (Map.Entry<String, Object> e : roomView(room).entrySet()) {
            if (e.getValue() instanceof String) {
                extension.put(e.getKey(), e.getValue());
            }
        }
        extension.put("managerList", String.join(",", list(room.getJSONArray("managers")).toJavaList(String.class)));
        extension.put("ifDispatch", "派单".equals(extension.get("categoryName")) ? "1" : "0");
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomService.class).serverUpdateRoom(room.getString("wyRoomId"),
                room.getString("ownerId"), room.getString("roomName"), text(room, "notice"), extension, notify);
    }

    /** The room's givers (contribution) or receivers (charm) by gift value, highest first. */
    private Object roomRanking(Call c, boolean givers) {
        JSONObject room = roomByCode(c);
        Map<String, Double> totals = new java.util.LinkedHashMap<>();
        for (JSONObject r : records("giftRecords")) {
            if (room.getString("id").equals(r.getString("roomId"))) {
                totals.merge(givers ? r.getString("fromUserId") : r.getString("toUserId"), r.getDoubleValue("value"), Double::sum);
            }
        }
        List<Map.Entry<String, Double>> entries = new ArrayList<>(totals.entrySet());
        entries.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Double> e : entries) {
            JSONObject user = store.user(e.getKey());
            if (user != null) {
                list.add(object("username", user.getString("userName"), "headshot", user.getString("headshot"), "level", user.getString("level"),
                        "levelColor", user.getString("levelColor"), "urlPrefix", store.urlPrefix(), givers ? "costnum" : "charm", price(e.getValue())));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- treasure boxes

    private void treasure() {
        on("api/Treasureches/GetActiveConfig", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject box : records("treasureBoxes")) {
                list.add(object("id", box.getString("id"), "amount", box.getString("amount"), "number", box.getIntValue("number"),
                        "enabled", box.getBooleanValue("enabled")));
            }
            return list;
        });
        // A draw: the boxes' gifts are picked at random by their weights and go to the backpack.
        on("api/Treasureches/OpenTreasurechest", c -> {
            JSONObject me = c.requireUser();
            JSONObject box = store.find("treasureBoxes", "id", c.any("activeId"));
            if (box == null || !box.getBooleanValue("enabled")) {
                throw new Failure("1", "活动未开启");
            }
            double cost = box.getDoubleValue("amount");
            if (me.getDoubleValue("crystal") < cost) {
                throw new Failure("90065", "水晶余额不足");
            }
            money(me, "crystal", -cost, "开启宝箱", "treasure");
            JSONArray prizes = list(store.config().getJSONArray("treasurePrizes"));
            int weights = 0;
            for (Object o : prizes) {
                weights += ((JSONObject) o).getIntValue("weight");
            }
            java.util.Random random = new java.security.SecureRandom();
            JSONArray gifts = new JSONArray();
            for (int i = 0; i < box.getIntValue("number") && weights > 0; i++) {
                int pick = random.nextInt(weights);
                for (Object o : prizes) {
                    JSONObject prize = (JSONObject) o;
                    pick -= prize.getIntValue("weight");
                    if (pick < 0) {
                        JSONObject gift = store.find("gifts", "id", prize.getString("giftId"));
                        addToBackpack(me, gift.getString("id"), 1);
                        gifts.add(object("icon", store.urlPrefix() + gift.getString("pic"), "name", gift.getString("name")));
                        store.list("treasureRecords").add(0, object("userId", me.getString("id"), "giftId", gift.getString("id"), "time", Store.now()));
                        break;
                    }
                }
            }
            return object("Gifts", gifts);
        });
        on("api/Treasureches/GetOpenTreasurechestRecord", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject r : records("treasureRecords")) {
                JSONObject user = store.user(r.getString("userId"));
                JSONObject gift = store.find("gifts", "id", r.getString("giftId"));
                if (user != null && gift != null) {
                    list.add(object("userName", user.getString("userName"), "name", gift.getString("name"), "icon", store.urlPrefix() + gift.getString("pic")));
                }
            }
            return list;
        });
        on("api/User/GetUserFunds", c -> {
            JSONObject me = c.requireUser();
            return object("Crystal", price(me.getDoubleValue("crystal")), "Balance", price(me.getDoubleValue("balance")),
                    "Charm", price(me.getDoubleValue("charm")));
        });
    }

    private void addToBackpack(JSONObject user, String giftId, int number) {
        store.list("backpackLog").add(object("userId", user.getString("id"), "giftId", giftId, "number", number, "kind", "obtain",
                "remark", "开启宝箱获得", "time", Store.now()));
        for (JSONObject b : records("backpack")) {
            if (user.getString("id").equals(b.getString("userId")) && giftId.equals(b.getString("giftId"))) {
                b.put("number", b.getIntValue("number") + number);
                return;
            }
        }
        store.list("backpack").add(object("userId", user.getString("id"), "giftId", giftId, "number", number));
    }

    // ---------------------------------------------------------------- search, matching, chat helpers, publishing

    private void discovery() {
        on("mobile/index/globalsearch", c -> {
            String word = c.any("paramter").trim();
            JSONArray list = new JSONArray();
            if (word.isEmpty()) {
                return list;
            }
            for (JSONObject u : records("users")) {
                if (u.getString("userName").contains(word) || u.getString("idCode").equals(word)) {
                    list.add(object("id", u.getString("id"), "idCode", u.getString("idCode"), "userName", u.getString("userName"),
                            "headshot", u.getString("headshot"), "urlPrefix", store.urlPrefix(), "level", u.getString("level"),
                            "levelColor", u.getString("levelColor"), "location", u.getString("location"), "activeTime", u.getString("activeTime")));
                }
            }
            return list;
        });
        on("mobile/dispatch/querycompanionbycondition", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject view : productViews(c, false)) {
                JSONObject product = store.find("products", "productId", view.getString("productId"));
                view.put("filePath", product.getString("voicePath"));
                list.add(view);
            }
            return page(list, c);
        });
        on("mobile/commonuseage/list", c -> {
            JSONObject me = c.requireUser();
            JSONArray list = new JSONArray();
            for (JSONObject phrase : records("phrases")) {
                if (me.getString("id").equals(phrase.getString("userId"))) {
                    list.add(object("kid", phrase.getString("kid"), "word", phrase.getString("word")));
                }
            }
            return list;
        });
        on("mobile/commonuseage/save", c -> {
            JSONObject me = c.requireUser();
            if (c.any("word").trim().isEmpty()) {
                throw new Failure("1", "请输入内容");
            }
            store.list("phrases").add(object("kid", store.nextId("k"), "userId", me.getString("id"), "word", c.any("word")));
            return null;
        });
        on("mobile/commonuseage/delete", c -> {
            JSONObject me = c.requireUser();
            for (String kid : c.any("ids").split(",")) {
                JSONObject phrase = store.find("phrases", "kid", kid.trim());
                if (phrase != null && me.getString("id").equals(phrase.getString("userId"))) {
                    store.list("phrases").remove(phrase);
                }
            }
            return null;
        });
        // Bosses a companion may greet: users who sell nothing, not blocked either way.
        on("mobile/privatechat/getBoss", c -> {
            JSONObject me = c.requireUser();
            JSONArray bosses = new JSONArray();
            for (JSONObject u : records("users")) {
                if (!u.getString("id").equals(me.getString("id")) && productsOf(u.getString("id")).isEmpty()
                        && !blocked(me.getString("id"), u.getString("id")) && !blocked(u.getString("id"), me.getString("id"))) {
                    bosses.add(object("idcode", u.getString("idCode"), "username", u.getString("userName"), "decript", u.getString("signature"),
                            "age", u.getString("age"), "gender", u.getString("gender"), "levels", u.getString("level"),
                            "levelColor", u.getString("levelColor"), "headimg", store.urlPrefix() + u.getString("headshot")));
                }
            }
            return object("boss", bosses, "remains", String.valueOf(store.config().getIntValue("bossGreetingsPerDay")));
        });
        on("mobile/privatechat/canChat", c -> {
            JSONObject me = c.requireUser();
            JSONObject other = store.find("users", "idCode", c.any("targetUserId"));
            if (other == null) {
                other = store.user(c.any("targetUserId"));
            }
            boolean can = other != null && !blocked(other.getString("id"), me.getString("id")) && !blocked(me.getString("id"), other.getString("id"));
            return object("canChat", can);
        });
        on("mobile/privatechat/isPlayer", c -> {
            JSONObject me = c.requireUser();
            return object("isPlayer", isCompanion(me));
        });
        on("mobile/message/updateactivetime", c -> {
            JSONObject me = c.user();
            if (me != null) {
                me.put("activeTime", "刚刚");
                me.put("lastActive", Store.now());
                me.put("onlineType", c.any("onlineType"));
            }
            return null;
        });
        on("mobile/dynamic/skill", c -> {
            JSONObject me = c.requireUser();
            JSONArray list = new JSONArray();
            for (JSONObject p : productsOf(c.any("personId").isEmpty() ? me.getString("id") : c.any("personId"))) {
                JSONObject category = store.find("serviceCategories", "id", p.getString("categoryId"));
                JSONObject price = priceList(p).getJSONObject(0);
                list.add(object("productId", p.getString("productId"), "categoryId", p.getString("categoryId"), "productName", category.getString("name"),
                        "icon", category.getString("picLogo"), "propertyLevel", propertyName(p), "amount", price.getDoubleValue("amount"),
                        "amountUnit", price.getString("productUnitName"), "discountAmount", price.getDoubleValue("discountAmount"),
                        "isDiscount", p.getString("isDiscount"), "voicePath", p.getString("voicePath"), "voiceLength", p.getIntValue("voiceLength"),
                        "receiptTimes", p.getIntValue("receiptTimes"), "urlPrefix", store.urlPrefix()));
            }
            return object("productList", list);
        });
        // A new video dynamic from the uploaded parts: the video, its cover picture and its GIF preview.
        on("mobile/dynamic/releasedynamic", c -> {
            JSONObject me = c.requireUser();
            String video = "", cover = "", gif = "";
            for (Call.Part part : c.files()) {
                String name = (part.fileName == null ? "" : part.fileName).toLowerCase();
                String path = saveFile(part).getString("filePath");
                if (name.endsWith(".gif")) {
                    gif = path;
                } else if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov")) {
                    video = path;
                } else {
                    cover = path;
                }
            }
            if (video.isEmpty()) {
                throw new Failure("1", "请选择视频");
            }
            String productId = c.any("productId");
            if (!productId.isEmpty()) {
                JSONObject product = store.find("products", "productId", productId);
                if (product == null || !me.getString("id").equals(product.getString("userId"))) {
                    throw new Failure("1", "技能不存在");
                }
            }
            JSONObject dynamic = object("dynamicId", store.nextId("d"), "userId", me.getString("id"), "productId", productId,
                    "content", c.any("content"), "dynamicUrl", video, "gifUrl", gif.isEmpty() ? cover : gif, "cover", cover,
                    "previewWidth", c.any("previewWidth"), "previewHeight", c.any("previewHeight"), "dynamicLength", c.any("dynamicLength"),
                    "likes", new JSONArray(), "forwardNumber", "0", "createTime", Store.now());
            store.list("dynamics").add(0, dynamic);
            return object("dynamicId", dynamic.getString("dynamicId"));
        });
    }

    // ---------------------------------------------------------------- a companion's services
    // A product's status: 1 awaiting review, 2 review withdrawn, 3 approved, 4 refused, 5 on sale, 6 off sale.
    // Reviews are the operator's work, which this server does not do: a submission stays awaiting review.

    private JSONObject myProduct(JSONObject me, String productId) {
        JSONObject product = store.find("products", "productId", productId);
        if (product == null || !me.getString("id").equals(product.getString("userId"))) {
            throw new Failure("1", "服务不存在");
        }
        return product;
    }

    private static void setStatus(JSONObject product, String status) {
        product.put("status", status);
        product.put("onSale", "5".equals(status) ? "1" : "0");
    }

    private JSONArray unitRanges(JSONObject category) {
        JSONArray list = new JSONArray();
        for (Object o : list(category.getJSONArray("units"))) {
            JSONObject unit = (JSONObject) o;
            list.add(object("name", unit.getString("name"), "amount", "", "priceLow", unit.getDoubleValue("priceLow"),
                    "priceHigh", unit.getDoubleValue("priceHigh")));
        }
        return list;
    }

    /** Prices from the app's list of {name, amount}: each within its unit's range, blank amounts left out. */
    private JSONArray pricesFrom(JSONObject category, String json, String productId) {
        JSONArray prices = new JSONArray();
        if (json.trim().startsWith("[")) {
            for (Object o : JSON.parseArray(json)) {
                JSONObject p = (JSONObject) o;
                if (text(p, "amount").trim().isEmpty()) {
                    continue;
                }
                double amount;
                try {
                    amount = Double.parseDouble(p.getString("amount"));
                } catch (NumberFormatException e) {
                    throw new Failure("1", "价格格式不正确");
                }
                for (Object u : list(category.getJSONArray("units"))) {
                    JSONObject unit = (JSONObject) u;
                    if (unit.getString("name").equals(p.getString("name"))
                            && (amount < unit.getDoubleValue("priceLow") || amount > unit.getDoubleValue("priceHigh"))) {
                        throw new Failure("1", "价格需在" + price(unit.getDoubleValue("priceLow")) + "到" + price(unit.getDoubleValue("priceHigh")) + "之间");
                    }
                }
                prices.add(object("priceId", productId + "-p" + (prices.size() + 1), "amount", amount, "productUnitName", p.getString("name"), "isFree", "0"));
            }
        }
        if (prices.isEmpty()) {
            throw new Failure("1", "请设置价格");
        }
        return prices;
    }

    private static JSONArray idList(String text) {
        JSONArray list = new JSONArray();
        String t = text.trim();
        if (t.startsWith("[")) {
            for (Object o : JSON.parseArray(t)) {
                list.add(o instanceof JSONObject ? firstText((JSONObject) o, "filePath", "picBg", "id") : String.valueOf(o));
            }
        } else {
            for (String part : t.split(",")) {
                if (!part.trim().isEmpty()) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    private void services() {
        on("mobile/usercenter/querycertifyprotocol", c -> object("content", store.config().getString("certifyProtocol")));
        on("mobile/usercenter/myservicelist", c -> {
            JSONObject me = c.requireUser();
            JSONArray applied = new JSONArray();
            JSONArray notApplied = new JSONArray();
            for (JSONObject category : records("serviceCategories")) {
                JSONObject mine = null;
                for (JSONObject p : records("products")) {
                    if (me.getString("id").equals(p.getString("userId")) && category.getString("id").equals(p.getString("categoryId"))) {
                        mine = p;
                    }
                }
                JSONObject view = object("categoryId", category.getString("id"), "categoryName", category.getString("name"),
                        "categoryPicBg", category.getString("picBg"), "urlPrefix", store.urlPrefix());
                if (mine == null) {
                    notApplied.add(view);
                } else {
                    String status = text(mine, "status");
                    view.put("auditStatus", "5".equals(status) || "6".equals(status) ? "3" : status);
                    view.put("auditContent", text(mine, "auditContent"));
                    applied.add(view);
                }
            }
            return object("hasApply", applied, "noApply", notApplied);
        });
        on("mobile/usercenter/servicecertifyinit", c -> {
            JSONObject category = store.find("serviceCategories", "id", c.any("categoryId"));
            if (category == null) {
                throw new Failure("1", "品类不存在");
            }
            JSONArray properties = new JSONArray();
            for (Object o : category.getJSONArray("properties")) {
                JSONObject p = (JSONObject) o;
                properties.add(object("propertyId", p.getString("propertyId"), "name", p.getString("name"), "servicePriceResultList", unitRanges(category)));
            }
            return object("propertyName", category.getString("propertyName"), "propertyList", properties,
                    "qualificationDes", text(category, "qualificationDes"), "screenshotDes", text(category, "screenshotDes"),
                    "voiceDes", text(category, "voiceDes"), "skillDesConfig", text(category, "skillDesConfig"),
                    "qualificationPic", text(category, "qualificationPic"), "urlPrefix", store.urlPrefix());
        });
        on("mobile/usercenter/submitservicecertify", c -> {
            JSONObject me = c.requireUser();
            JSONObject category = store.find("serviceCategories", "id", c.any("categoryId"));
            if (category == null) {
                throw new Failure("1", "品类不存在");
            }
            JSONObject product = null;
            for (JSONObject p : records("products")) {
                if (me.getString("id").equals(p.getString("userId")) && category.getString("id").equals(p.getString("categoryId"))) {
                    product = p;
                }
            }
            if (product == null) {
                product = object("productId", store.nextId("s"), "userId", me.getString("id"), "categoryId", category.getString("id"),
                        "receiptTimes", "0", "scoreLevel", "5.0", "isDiscount", "0", "discountRate", 1.0, "voiceLength", "0");
                store.list("products").add(product);
            }
            product.put("propertyId", c.any("propertyId"));
            product.put("prices", pricesFrom(category, c.any("serviceCertifyPriceList"), product.getString("productId")));
            product.put("pics", idList(c.any("picIdList")));
            product.put("voicePath", c.any("voicePathId"));
            product.put("voiceLength", voiceLength(c.any("voicePathId")));
            product.put("skillDes", c.any("skillDes"));
            product.put("auditContent", "");
            setStatus(product, "1");
            return null;
        });
        on("mobile/usercenter/resetservicecertify", c -> {
            JSONObject me = c.requireUser();
            for (JSONObject p : records("products")) {
                if (me.getString("id").equals(p.getString("userId")) && c.any("categoryId").equals(p.getString("categoryId"))) {
                    setStatus(p, "1");
                    return null;
                }
            }
            throw new Failure("1", "服务不存在");
        });
        on("mobile/usercenter/servicemanageinit", c -> {
            JSONObject me = c.requireUser();
            JSONArray list = new JSONArray();
            for (JSONObject p : records("products")) {
                if (me.getString("id").equals(p.getString("userId"))) {
                    JSONObject category = store.find("serviceCategories", "id", p.getString("categoryId"));
                    list.add(object("productId", p.getString("productId"), "categoryId", category.getString("id"), "categoryName", category.getString("name"),
                            "categoryPicBg", category.getString("picBg"), "status", text(p, "status"), "urlPrefix", store.urlPrefix(),
                            "auditContent", text(p, "auditContent"), "isExamineIng", "1".equals(text(p, "status"))));
                }
            }
            return object("productList", list, "receiveOrderStatus", text(me, "receiveOrderStatus", "0"));
        });
        on("mobile/usercenter/startorendreceiptorder", c -> {
            c.requireUser().put("receiveOrderStatus", "1".equals(c.any("targetStatus")) ? "1" : "0");
            return null;
        });
        on("mobile/usercenter/productonsale", c -> {
            JSONObject product = myProduct(c.requireUser(), c.any("productId"));
            String status = text(product, "status");
            if (!("3".equals(status) || "6".equals(status) || "5".equals(status))) {
                throw new Failure("1", "服务未通过审核");
            }
            setStatus(product, "5");
            return null;
        });
        on("mobile/usercenter/productstopsale", c -> {
            setStatus(myProduct(c.requireUser(), c.any("productId")), "6");
            return null;
        });
        on("mobile/usercenter/deleteservice", c -> {
            JSONObject product = myProduct(c.requireUser(), c.any("productId"));
            store.list("products").remove(product);
            return null;
        });
        on("mobile/usercenter/discountconfiginit", c -> {
            JSONObject me = c.requireUser();
            JSONArray list = new JSONArray();
            double rate = 1.0;
            for (JSONObject p : records("products")) {
                if (me.getString("id").equals(p.getString("userId"))) {
                    list.add(object("productId", p.getString("productId"), "productName", categoryName(p.getString("categoryId")),
                            "isDiscount", p.getString("isDiscount")));
                    if ("1".equals(p.getString("isDiscount"))) {
                        rate = p.getDoubleValue("discountRate");
                    }
                }
            }
            return object("productList", list, "discountRate", String.valueOf(rate), "discountStartTime", text(me, "discountStartTime"),
                    "discountEndTime", text(me, "discountEndTime"), "discountLastTime", text(me, "discountLastTime", "0"));
        });
        on("mobile/usercenter/updatediscountconfig", c -> {
            JSONObject me = c.requireUser();
            double rate;
            try {
                rate = Double.parseDouble(c.any("discountRate"));
            } catch (NumberFormatException e) {
                throw new Failure("1", "请选择折扣");
            }
            if (rate > 1) {
                rate = rate / 10;
            }
            JSONArray chosen = idList(c.any("productList"));
            for (JSONObject p : records("products")) {
                if (me.getString("id").equals(p.getString("userId"))) {
                    boolean on = chosen.contains(p.getString("productId"));
                    p.put("isDiscount", on ? "1" : "0");
                    p.put("discountRate", on ? rate : 1.0);
                }
            }
            me.put("discountStartTime", c.any("discountStartTime"));
            me.put("discountEndTime", c.any("discountEndTime"));
            return null;
        });
        on("mobile/usercenter/receiptordertimeinit", c -> {
            JSONObject me = c.requireUser();
            return object("dayReceiptStart", text(me, "dayReceiptStart", "0:00"),
                    "dayReceiptEnd", text(me, "dayReceiptEnd", "24:00"),
                    "receiptDateStart", text(me, "receiptDateStart", "1"),
                    "receiptDateEnd", text(me, "receiptDateEnd", "7"));
        });
        on("mobile/usercenter/updatereceiptordertime", c -> {
            JSONObject me = c.requireUser();
            for (String key : new String[]{"dayReceiptStart", "dayReceiptEnd", "receiptDateStart", "receiptDateEnd"}) {
                me.put(key, c.any(key));
            }
            return null;
        });
        on("mobile/usercenter/productskillconfiginit", c -> {
            JSONObject me = c.requireUser();
            JSONObject product = myProduct(me, c.any("productId"));
            JSONObject category = store.find("serviceCategories", "id", product.getString("categoryId"));
            JSONArray prices = unitRanges(category);
            for (Object o : prices) {
                JSONObject unit = (JSONObject) o;
                for (Object q : product.getJSONArray("prices")) {
                    if (unit.getString("name").equals(((JSONObject) q).getString("productUnitName"))) {
                        unit.put("amount", price(((JSONObject) q).getDoubleValue("amount")));
                    }
                }
            }
            JSONArray pics = new JSONArray();
            for (Object path : list(product.getJSONArray("pics"))) {
                pics.add(object("id", path, "filePath", path, "urlPrefix", store.urlPrefix()));
            }
            return object("picList", pics, "productPriceList", prices, "screenShotDes", text(category, "screenshotDes"),
                    "voiceDes", text(category, "voiceDes"), "skillDes", text(product, "skillDes"), "skillDesConfig", text(category, "skillDesConfig"),
                    "property", object("propertyName", category.getString("propertyName"), "propertyValueId", product.getString("propertyId"),
                            "propertyValueName", propertyName(product)),
                    "voice", object("voiceLength", product.getLongValue("voiceLength"), "voiceId", text(product, "voicePath"),
                            "voicePath", text(product, "voicePath")),
                    "urlPrefix", store.urlPrefix());
        });
        // A certified skill's changed settings apply at once and it keeps its sale status (reviews are not done here).
        on("mobile/usercenter/saveproductskillconfig", c -> {
            JSONObject me = c.requireUser();
            JSONObject product = myProduct(me, c.any("productId"));
            JSONObject category = store.find("serviceCategories", "id", product.getString("categoryId"));
            product.put("prices", pricesFrom(category, c.any("productPriceList"), product.getString("productId")));
            product.put("voicePath", c.any("voiceId"));
            product.put("voiceLength", voiceLength(c.any("voiceId")));
            product.put("pics", idList(c.any("picList")));
            product.put("skillDes", c.any("skillDes"));
            if (!c.any("propertyValueId").isEmpty()) {
                product.put("propertyId", c.any("propertyValueId"));
            }
            return new Said(null, "保存成功");
        });
    }

    // ---------------------------------------------------------------- guilds (guildRole 1 chief, 2 member, 0 none;
    // an application's state as the app reads it: 1 awaiting the chief, 2 joined, 3 no longer valid)

    private JSONObject myGuild(JSONObject me) {
        JSONObject guild = store.find("guilds", "id", text(me, "guildId"));
        if (guild == null) {
            throw new Failure("1", "您还没有加入公会");
        }
        return guild;
    }

    private JSONObject chiefGuild(JSONObject me) {
        JSONObject guild = myGuild(me);
        if (!"1".equals(me.getString("guildRole"))) {
            throw new Failure("1", "只有会长可以操作");
        }
        return guild;
    }

    private List<JSONObject> members(JSONObject guild) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : records("users")) {
            if (guild.getString("id").equals(u.getString("guildId"))) {
                list.add(u);
            }
        }
        return list;
    }

    private static JSONObject pageOf(List<JSONObject> list, Call c) {
        JSONObject page = page(list, c);
        return object("pageIndex", Math.max(1, c.getInt("pageIndex", 1)), "pageSize", Math.max(1, c.getInt("pageSize", 20)),
                "totalRecord", page.getIntValue("totalRecords"), "pageResult", page.getJSONArray("pageResult"));
    }

    /** A date the app sends ("2026-12-1", as its calendar writes it) as the store writes it: 2026-12-01. */
    private static String day(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new SimpleDateFormat("yyyy-M-d", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Whether the day (yyyy-MM-dd) lies in the range the app sent; an empty end leaves that side open. */
    private static boolean within(String day, String from, String to) {
        return (from.isEmpty() || day.compareTo(day(from)) >= 0) && (to.isEmpty() || day.compareTo(day(to)) <= 0);
    }

    private double receivedOrders(String userId, String from, String to) {
        double total = 0;
        for (JSONObject o : records("orders")) {
            JSONObject product = store.find("products", "productId", o.getString("productId"));
            String day = o.getString("createTime").substring(0, 10);
            if (product != null && userId.equals(product.getString("userId")) && "5".equals(o.getString("status"))
                    && within(day, from, to)) {
                total += o.getDoubleValue("payAmount");
            }
        }
        return total;
    }

    private void guilds() {
        on("api/Guild/UserCenter/Exists", c -> {
            JSONObject guild = store.find("guilds", "idCode", c.any("guildId"));
            if (guild == null) {
                guild = store.find("guilds", "id", c.any("guildId"));
            }
            if (guild == null) {
                throw new Failure("1", "公会不存在");
            }
            return guild.getString("name");
        });
        on("api/Guild/UserCenter/ApplyJoinGuild", c -> {
            JSONObject me = c.requireUser();
            JSONObject guild = store.find("guilds", "idCode", c.any("guildId"));
            if (guild == null) {
                guild = store.find("guilds", "id", c.any("guildId"));
            }
            if (guild == null) {
                throw new Failure("1", "公会不存在");
            }
            if (!text(me, "guildId").isEmpty()) {
                throw new Failure("1", "您已加入公会");
            }
            for (JSONObject a : records("guildApplications")) {
                if (me.getString("id").equals(a.getString("userId")) && "1".equals(a.getString("state"))) {
                    throw new Failure("1", "申请审核中，请耐心等待");
                }
            }
            store.list("guildApplications").add(object("ID", store.nextId("ga"), "guildId", guild.getString("id"), "userId", me.getString("id"),
                    "state", "1", "applyTime", Store.now()));
            return new Said(null, "申请已提交");
        });
        on("api/Guild/UserCenter/GetGuildMemberInfo", c -> {
            JSONObject me = c.requireUser();
            JSONObject guild = myGuild(me);
            JSONArray models = new JSONArray();
            List<JSONObject> members = members(guild);
            for (JSONObject m : members) {
                models.add(object("identityTag", "1".equals(m.getString("guildRole")) ? "会长" : "成员", "memberAvatar", store.urlPrefix() + m.getString("headshot")));
            }
            return object("guildId", guild.getString("idCode"), "guildName", guild.getString("name"), "guildIcon", store.urlPrefix() + text(guild, "icon"),
                    "guildCreateTime", text(guild, "createTime"), "guildMemberCount", members.size(), "guildMemberInfoModels", models,
                    "guildOperationRules", text(guild, "rules"));
        });
        on("api/Guild/UserCenter/GetGuildMemberList", c -> {
            JSONObject me = c.requireUser();
            String query = c.any("memberQueryParam").trim();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : members(myGuild(me))) {
                if (query.isEmpty() || m.getString("userName").contains(query) || m.getString("idCode").equals(query)) {
                    list.add(object("ID", m.getString("idCode"), "memberId", m.getString("id"), "memberNickname", m.getString("userName"),
                            "memberAvatar", store.urlPrefix() + m.getString("headshot"), "identityTag", "1".equals(m.getString("guildRole")) ? "会长" : "",
                            "joinTime", text(m, "guildJoinTime"), "onlineStatus", "刚刚".equals(m.getString("activeTime")) ? "1" : "0"));
                }
            }
            return pageOf(list, c);
        });
        on("api/Guild/UserCenter/GetGuildApplyList", c -> {
            JSONObject guild = chiefGuild(c.requireUser());
            String state = c.any("GuildApplyStae");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : records("guildApplications")) {
                JSONObject applicant = store.user(a.getString("userId"));
                if (applicant != null && guild.getString("id").equals(a.getString("guildId")) && (state.isEmpty() || "-1".equals(state) || state.equals(a.getString("state")))) {
                    list.add(0, object("ID", a.getString("ID"), "applicantID", applicant.getString("idCode"), "applicantNickName", applicant.getString("userName"),
                            "applicantAvatar", store.urlPrefix() + applicant.getString("headshot"), "applyTime", a.getString("applyTime"),
                            "guildApplyState", a.getString("state")));
                }
            }
            return pageOf(list, c);
        });
        on("api/Guild/UserCenter/AgreeJoinGuild", c -> {
            JSONObject guild = chiefGuild(c.requireUser());
            JSONObject application = store.find("guildApplications", "ID", c.any("id"));
            if (application == null || !guild.getString("id").equals(application.getString("guildId")) || !"1".equals(application.getString("state"))) {
                throw new Failure("1", "申请不存在");
            }
            JSONObject applicant = store.user(application.getString("userId"));
            if (!text(applicant, "guildId").isEmpty()) {
                application.put("state", "3");
                throw new Failure("1", "该用户已加入其他公会");
            }
            application.put("state", "2");
            applicant.put("guildId", guild.getString("id"));
            applicant.put("guildRole", "2");
            applicant.put("guildJoinTime", Store.now());
            return null;
        });
        on("api/Guild/UserCenter/RemoveGuild", c -> {
            JSONObject guild = chiefGuild(c.requireUser());
            JSONObject member = store.find("users", "idCode", c.any("memberId"));
            if (member == null || !guild.getString("id").equals(member.getString("guildId")) || "1".equals(member.getString("guildRole"))) {
                throw new Failure("1", "成员不存在");
            }
            member.put("guildId", "");
            member.put("guildRole", "0");
            return null;
        });
        on("api/Guild/UserCenter/GetOrderFlow", c -> {
            JSONObject guild = myGuild(c.requireUser());
            JSONObject member = store.find("users", "idCode", c.any("memberId"));
            if (member == null || !guild.getString("id").equals(member.getString("guildId"))) {
                throw new Failure("1", "成员不存在");
            }
            return price(receivedOrders(member.getString("id"), "", ""));
        });
        on("api/Guild/UserCenter/GetGuildEnum", c -> {
            JSONArray list = new JSONArray();
            for (Object o : list(store.config().getJSONArray("guildEnums"))) {
                JSONObject e = (JSONObject) o;
                if (c.any("enumName").isEmpty() || c.any("enumName").equals(e.getString("enumName"))) {
                    list.add(object("items", e.getJSONArray("items")));
                }
            }
            return list;
        });
        on("api/Guild/UserCenter/MemberOrderStatisticsList", c -> {
            JSONObject guild = chiefGuild(c.requireUser());
            String from = c.any("StartTime"), to = c.any("EndTime");
            List<JSONObject> list = new ArrayList<>();
            int orders = 0, services = 0;
            double amount = 0;
            for (JSONObject m : members(guild)) {
                int count = 0;
                for (JSONObject o : records("orders")) {
                    JSONObject product = store.find("products", "productId", o.getString("productId"));
                    String day = o.getString("createTime").substring(0, 10);
                    if (product != null && m.getString("id").equals(product.getString("userId")) && "5".equals(o.getString("status"))
                            && within(day, from, to)) {
                        count++;
                    }
                }
                double total = receivedOrders(m.getString("id"), from, to);
                int serviceCount = productsOf(m.getString("id")).size();
                orders += count;
                services += serviceCount;
                amount += total;
                list.add(object("ID", m.getString("idCode"), "memberNickname", m.getString("userName"), "memberAvatar", store.urlPrefix() + m.getString("headshot"),
                        "joinTime", text(m, "guildJoinTime"), "orderQuantity", String.valueOf(count), "serviceCount", String.valueOf(serviceCount),
                        "totalAmount", price(total), "orderTurnoverRate", "0"));
            }
            if ("2".equals(c.any("StatisticsSortEnum"))) {
                list.sort((a, b) -> Double.compare(b.getDoubleValue("totalAmount"), a.getDoubleValue("totalAmount")));
            } else {
                list.sort((a, b) -> Integer.compare(b.getIntValue("orderQuantity"), a.getIntValue("orderQuantity")));
            }
            JSONObject result = pageOf(list, c);
            result.put("orderQuantity", String.valueOf(orders));
            result.put("serviceCount", String.valueOf(services));
            result.put("totalAmount", price(amount));
            result.put("orderTurnoverRate", "0");
            return result;
        });
        on("api/Guild/UserCenter/ChatroomStatistics", c -> {
            JSONObject guild = chiefGuild(c.requireUser());
            String from = c.any("StartTime"), to = c.any("EndTime");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject room : records("rooms")) {
                JSONObject owner = store.user(room.getString("ownerId"));
                if (owner != null && guild.getString("id").equals(owner.getString("guildId"))) {
                    double flow = 0;
                    for (JSONObject r : records("giftRecords")) {
                        String day = text(r, "createTime").length() >= 10 ? r.getString("createTime").substring(0, 10) : "";
                        if (room.getString("id").equals(r.getString("roomId"))
                                && within(day, from, to)) {
                            flow += r.getDoubleValue("value");
                        }
                    }
                    list.add(object("chatRoomId", room.getString("roomIdcode"), "chatRoomName", room.getString("roomName"),
                            "chatRoomCover", store.urlPrefix() + room.getString("roomIcon"), "chatRoomFlow", price(flow)));
                }
            }
            return pageOf(list, c);
        });
    }

    // ---------------------------------------------------------------- dispatch rooms

    private void dispatch() {
        on("mobile/chatroomoperate/getallserviceCategory", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject category : records("serviceCategories")) {
                JSONArray units = list(category.getJSONArray("units"));
                list.add(object("id", category.getString("id"), "categoryId", category.getString("id"), "name", category.getString("name"),
                        "icon", store.urlPrefix() + category.getString("picLogo"), "mainIcon", store.urlPrefix() + category.getString("picBg"),
                        "classify", category.getString("group"), "ifEnable", "1", "ifHot", "0",
                        "serviceUnit", units.isEmpty() ? "" : units.getJSONObject(0).getString("name"), "showOrder", list.size() + 1,
                        "qualificationDes", text(category, "qualificationDes"), "screenshotDes", text(category, "screenshotDes"),
                        "voiceDes", text(category, "voiceDes"), "skillDesConfig", text(category, "skillDesConfig")));
            }
            return list;
        });
        on("mobile/chatroomoperate/getunitbyserverid", c -> {
            JSONObject category = store.find("serviceCategories", "id", c.any("categoryId"));
            JSONArray list = new JSONArray();
            if (category != null) {
                for (Object o : list(category.getJSONArray("units"))) {
                    String name = ((JSONObject) o).getString("name");
                    list.add(object("unitId", category.getString("id") + ":" + name, "name", name));
                }
            }
            return list;
        });
        // The host asks for a companion; every companion selling that category (and gender, when given) is told.
        on("mobile/chatroomoperate/dispatch", c -> {
            JSONObject me = c.requireUser();
            JSONObject room = store.find("rooms", "id", c.any("chatroomId"));
            JSONObject category = store.find("serviceCategories", "id", c.any("categoryId"));
            if (room == null || category == null) {
                throw new Failure("1", "房间或品类不存在");
            }
            if (!me.getString("id").equals(room.getString("compereId"))) {
                throw new Failure("1", "只有主持可以派单");
            }
            String unitId = c.any("unitId");
            // ifSuccess as the app reads it: 2 open (companions may take it), 1 done, 0 ended by the host
            JSONObject d = object("id", store.nextId("dp"), "chatroomId", room.getString("id"), "roomIdcode", room.getString("roomIdcode"),
                    "categoryId", category.getString("id"), "compereId", me.getString("id"), "guestsId", c.any("guestsId"),
                    "gender", c.any("gender"), "amount", c.any("amount"), "unitName", unitId.contains(":") ? unitId.substring(unitId.indexOf(':') + 1) : unitId,
                    "remark", c.any("remark"), "ifSuccess", "2", "createTime", Store.now());
            store.list("dispatches").add(d);
            for (JSONObject p : records("products")) {
                JSONObject companion = store.user(p.getString("userId"));
                if (companion != null && category.getString("id").equals(p.getString("categoryId")) && "1".equals(p.getString("onSale"))
                        && (c.any("gender").isEmpty() || "0".equals(c.any("gender")) || c.any("gender").equals(companion.getString("gender")))) {
                    store.list("dispatchNotices").add(object("dispatchId", d.getString("id"), "companionId", companion.getString("id")));
                }
            }
            return new Said(object("dispatchId", d.getString("id")), "派单已发出");
        });
        on("mobile/chatroomoperate/dispatchInfo", c -> {
            JSONObject d = store.find("dispatches", "id", c.any("dispatchId"));
            if (d == null) {
                throw new Failure("1", "派单不存在");
            }
            return dispatchView(d);
        });
        on("mobile/chatroomoperate/updateDispatch", c -> {
            JSONObject me = c.requireUser();
            JSONObject d = store.find("dispatches", "id", c.any("dispatchId"));
            if (d == null) {
                throw new Failure("1", "派单不存在");
            }
            if (!me.getString("id").equals(d.getString("compereId"))) {
                throw new Failure("1", "只有主持可以操作");
            }
            d.put("ifSuccess", c.any("ifSuccess"));
            return new Said(null, "1".equals(c.any("ifSuccess")) ? "派单成功" : "派单已结束");
        });
        on("mobile/chatroomoperate/getDispatchByUserId", c -> {
            JSONObject me = c.requireUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject n : records("dispatchNotices")) {
                JSONObject d = store.find("dispatches", "id", n.getString("dispatchId"));
                if (d != null && me.getString("id").equals(n.getString("companionId"))) {
                    list.add(0, dispatchView(d));
                }
            }
            return page(list, c);
        });
        on("pc/home/isrceiveorder", c -> object("isRceiveOrder", "1".equals(text(c.requireUser(), "receiveOrderStatus"))));
        on("pc/home/hasdispatchservice", c -> {
            JSONObject d = store.find("dispatches", "id", c.any("dispatchId"));
            JSONArray list = new JSONArray();
            for (String id : c.any("userIds").split(",")) {
                boolean has = false;
                for (JSONObject p : productsOf(id.trim())) {
                    if (d == null || d.getString("categoryId").equals(p.getString("categoryId"))) {
                        has = true;
                    }
                }
                list.add(object("userId", id.trim(), "hasDispatchService", has));
            }
            return list;
        });
    }

    private JSONObject dispatchView(JSONObject d) {
        String gender = d.getString("gender");
        return object("dispatchId", d.getString("id"), "servicName", categoryName(d.getString("categoryId")),
                "gender", gender.isEmpty() ? 0 : Integer.parseInt(gender), "amount", d.getString("amount"), "unitName", d.getString("unitName"),
                "remark", d.getString("remark"), "chatroomId", d.getString("chatroomId"), "roomIdcode", d.getString("roomIdcode"),
                "ifSuccess", Integer.parseInt(d.getString("ifSuccess").isEmpty() ? "0" : d.getString("ifSuccess")));
    }

    // ---------------------------------------------------------------- the rest with callers: backpack, certification, versions, activities

    private void remaining() {
        on("mobile/mybackpack/getdetail", c -> backpackLog(c, "obtain"));
        on("mobile/mybackpack/consumedetail", c -> backpackLog(c, "consume"));
        // Real-name certification: the certifier is a plain stand-in that passes a certification started with a well-formed
        // name and 18-character ID; the query after the user returns from Alipay reports it and certifies the user.
        on("mobile/alipay/alipaycertinitresponse", c -> {
            JSONObject me = c.requireUser();
            if (c.any("certName").trim().isEmpty() || c.any("certNo").trim().isEmpty()) {
                throw new Failure("1", "请填写姓名和身份证号");
            }
            String id = store.nextId("cert");
            store.list("certifications").add(object("id", id, "userId", me.getString("id"), "certName", c.any("certName"),
                    "certNo", c.any("certNo"), "status", "0", "createTime", Store.now()));
            // Alipay's identity verification issues its own certify id and certification page
            // through its open platform. In this stub, both the id and the URL are made by this
            // server, and the URL points under its own urlPrefix.
            return object("url", store.urlPrefix() + "certify/" + id, "certifyId", id);
        });
        on("mobile/alipay/queryalipaycert", c -> {
            JSONObject me = c.requireUser();
            JSONObject cert = null;
            for (JSONObject record : records("certifications")) {
                if (me.getString("id").equals(record.getString("userId"))) {
                    cert = record;
                }
            }
            // This stub only checks the format: a name of at least two characters and an ID of 17
            // digits followed by a digit or X. It does not compute the ID's check digit and does
            // not match the name against the ID, as a real identity certifier does. The latest
            // certification record of the user is the one that counts.
            if (cert != null && cert.getString("certName").trim().length() >= 2 && cert.getString("certNo").matches("\\d{17}[\\dXx]")) {
                cert.put("status", "1");
                me.put("isReal", "1");
                me.put("realName", cert.getString("certName").trim());
                me.put("idCard", cert.getString("certNo"));
            }
            return object("status", "1".equals(me.getString("isReal")) ? "SUCCESS" : "FAIL", "realName", me.getString("realName"), "idCard", me.getString("idCard"));
        });
        on("mobile/order/deletereply", c -> {
            JSONObject me = c.requireUser();
            JSONObject order = ownOrder(me, c.any("orderNumber"), false);
            JSONObject comment = store.find("orderComments", "orderNumber", order.getString("orderNumber"));
            if (comment == null) {
                throw new Failure("1", "暂无评价");
            }
            comment.put("companionReply", "");
            return null;
        });
        on("mobile/usercenter/getappversion", c -> {
            JSONObject version = store.config().getJSONObject("appVersion");
            return object("newVisionCode", version.getIntValue("androidVersionCode"), "downloadPath", version.getString("androidLink"));
        });
        on("pc/config/protocolinfo", c -> {
            for (Object o : list(store.config().getJSONArray("protocols"))) {
                JSONObject protocol = (JSONObject) o;
                if (c.any("type").equals(protocol.getString("type"))) {
                    return object("title", protocol.getString("title"), "content", protocol.getString("content"));
                }
            }
            throw new Failure("1", "内容不存在");
        });
        on("DDConfig/getPubConfig", c -> {
            JSONArray list = new JSONArray();
            for (Object o : list(store.config().getJSONArray("pubConfig"))) {
                JSONObject entry = (JSONObject) o;
                list.add(object("ApollKey", entry.getString("key"), "ApollValue", entry.getString("value")));
            }
            return list;
        });
        on("mobile/message/isonshelf", c -> {
            JSONObject product = store.find("products", "productId", c.any("productId"));
            if (product == null || !"1".equals(product.getString("onSale"))) {
                throw new Failure("1", "该技能已下架");
            }
            return null;
        });
        on("mobile/usercenter/queryuserindex", c -> {
            JSONObject user = store.user(c.any("personId"));
            if (user == null) {
                throw new Failure("1", "用户不存在");
            }
            return object("person", person(user, c.user()), "productList", skills(user.getString("id")));
        });
        on("mobile/usercenter/getproductactive", c -> {
            JSONObject product = myProduct(c.requireUser(), c.any("productId"));
            JSONArray prices = new JSONArray();
            JSONArray joined = list(product.getJSONArray("activityIds"));
            for (Object o : product.getJSONArray("prices")) {
                JSONObject price = (JSONObject) o;
                prices.add(object("priceId", price.getString("priceId"), "price", price(price.getDoubleValue("amount")),
                        "priceUnit", price.getString("productUnitName"), "activityId", joined.isEmpty() ? "" : joined.getString(0)));
            }
            return object("isDiscount", "1".equals(product.getString("isDiscount")), "discountRate", String.valueOf(product.getDoubleValue("discountRate")),
                    "productPriceList", prices);
        });
        on("mobile/usercenter/saveproductactive", c -> {
            JSONObject product = myProduct(c.requireUser(), c.any("productId"));
            boolean discount = "true".equals(c.any("isDiscount")) || "1".equals(c.any("isDiscount"));
            product.put("isDiscount", discount ? "1" : "0");
            if (discount) {
                try {
                    double rate = Double.parseDouble(c.any("discountRate"));
                    product.put("discountRate", rate > 1 ? rate / 10 : rate);
                } catch (NumberFormatException e) {
                    throw new Failure("1", "请选择折扣");
                }
            } else {
                product.put("discountRate", 1.0);
            }
            JSONArray activityIds = new JSONArray();
            if (c.any("productPriceList").trim().startsWith("[")) {
                for (Object o : JSON.parseArray(c.any("productPriceList"))) {
                    String activityId = text((JSONObject) o, "activityId");
                    if (!activityId.isEmpty() && !activityIds.contains(activityId)) {
                        activityIds.add(activityId);
                    }
                }
            }
            product.put("activityIds", activityIds);
            for (JSONObject activity : records("activities")) {
                JSONArray users = activity.getJSONArray("userIds");
                users.remove(product.getString("userId"));
                if (activityIds.contains(activity.getString("activityId"))) {
                    users.add(product.getString("userId"));
                }
            }
            return null;
        });
    }

    private Object backpackLog(Call c, String kind) {
        JSONObject me = c.requireUser();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject line : records("backpackLog")) {
            JSONObject gift = store.find("gifts", "id", line.getString("giftId"));
            if (gift != null && me.getString("id").equals(line.getString("userId")) && kind.equals(line.getString("kind"))) {
                list.add(0, object("giftName", gift.getString("name"), "giftNumber", line.getString("number"), "giftPic", gift.getString("pic"),
                        "urlPrefix", store.urlPrefix(), "remark", line.getString("remark"), "status", "obtain".equals(kind) ? "1" : "2",
                        "obtainTime", "obtain".equals(kind) ? line.getString("time") : "", "consumeTime", "consume".equals(kind) ? line.getString("time") : ""));
            }
        }
        return page(list, c);
    }

    // ---------------------------------------------------------------- helpers

    private List<JSONObject> records(String name) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : store.list(name)) {
            list.add((JSONObject) o);
        }
        return list;
    }

    private List<JSONObject> productsOf(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : records("products")) {
            if (userId.equals(p.getString("userId")) && "1".equals(p.getString("onSale"))) {
                list.add(p);
            }
        }
        return list;
    }

    private boolean isCompanion(JSONObject user) {
        return "1".equals(user.getString("isCertifiedCompanion")) && !productsOf(user.getString("id")).isEmpty();
    }

    private boolean follows(String from, String to) {
        for (JSONObject f : records("follows")) {
            if (from.equals(f.getString("from")) && to.equals(f.getString("to"))) {
                return true;
            }
        }
        return false;
    }

    private void setFollow(String from, String to, boolean follow) {
        for (JSONObject f : records("follows")) {
            if (from.equals(f.getString("from")) && to.equals(f.getString("to"))) {
                if (!follow) {
                    store.list("follows").remove(f);
                }
                return;
            }
        }
        if (follow) {
            store.list("follows").add(object("from", from, "to", to));
        }
    }

    private JSONObject companionBrief(JSONObject u) {
        List<JSONObject> products = productsOf(u.getString("id"));
        double low = Double.MAX_VALUE;
        for (JSONObject p : products) {
            for (Object o : p.getJSONArray("prices")) {
                JSONObject price = (JSONObject) o;
                if (price.getDoubleValue("amount") < low) {
                    low = price.getDoubleValue("amount");
                }
            }
        }
        JSONObject view = new JSONObject(true);
        view.put("id", u.getString("id"));
        view.put("userName", u.getString("userName"));
        view.put("headshot", u.getString("headshot"));
        view.put("urlPrefix", store.urlPrefix());
        view.put("gender", u.getString("gender"));
        view.put("age", u.getString("age"));
        view.put("level", u.getString("level"));
        view.put("levelColor", u.getString("levelColor"));
        view.put("location", u.getString("location"));
        view.put("activeTime", u.getString("activeTime"));
        view.put("priceStart", products.isEmpty() ? "" : price(low));
        view.put("amountStart", products.isEmpty() ? "" : price(low));
        return view;
    }

    private String categoryName(String categoryId) {
        JSONObject category = store.find("serviceCategories", "id", categoryId);
        return category == null ? "" : category.getString("name");
    }

    private String propertyName(JSONObject product) {
        JSONObject category = store.find("serviceCategories", "id", product.getString("categoryId"));
        if (category != null) {
            for (Object o : category.getJSONArray("properties")) {
                if (product.getString("propertyId").equals(((JSONObject) o).getString("propertyId"))) {
                    return ((JSONObject) o).getString("name");
                }
            }
        }
        return "";
    }

    private JSONArray banners(String place) {
        JSONArray list = new JSONArray();
        for (JSONObject b : records("banners")) {
            if (place.equals(b.getString("place"))) {
                JSONObject banner = copy(b);
                banner.put("urlPrefix", store.urlPrefix());
                list.add(banner);
            }
        }
        return list;
    }

    /** One page of the list: {pageResult, totalRecords}, by pageIndex (from 1) and pageSize. */
    private static JSONObject page(List<JSONObject> list, Call c) {
        int size = Math.max(1, c.getInt("pageSize", 20));
        int index = Math.max(1, c.getInt("pageIndex", 1));
        JSONArray page = new JSONArray();
        for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) {
            page.add(list.get(i));
        }
        JSONObject result = new JSONObject(true);
        result.put("pageResult", page);
        result.put("totalRecords", list.size());
        return result;
    }

    private static String price(double amount) {
        return amount == Math.floor(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    private static JSONObject copy(JSONObject record) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(record);
        return copy;
    }

    private static JSONArray list(JSONArray list) {
        return list == null ? new JSONArray() : list;
    }

    private static JSONObject object(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return o;
    }
}
