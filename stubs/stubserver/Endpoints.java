/*
 * The endpoints of the stub back end (see StubServer.java): each one works from the request and
 * the server's in-memory state. Called with the StubServer's lock held.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer.Reply;

final class Endpoints {
    private final StubServer srv;
    private final SecureRandom random = new SecureRandom();

    Endpoints(StubServer srv) {
        this.srv = srv;
    }

    Reply route(String path, Map<String, String> p) {
        switch (path) {
            // REST paths (ApiClient): headers responseCode / responseMessage
            case "login": return login(p);
            case "registration": return registration(p);
            case "feedback": return feedback(p);
            case "brand": return brand();
            case "modelname": return modelname(p);
            case "servicename": return servicename(p);
            case "partsname": return partsname(p);
            case "about": return ok("About us", obj("about_desc", s(srv.data, "about")));
            case "term": return ok("Terms of use", obj("term_desc", s(srv.data, "terms")));
            case "changepassword": return changepassword(p);
            case "wallet": return wallet(p);
            case "final_order": return finalOrder(p);
            case "final_wallet": return finalWallet(p);
            // .php paths (ApiClintphp): the answer is in the body
            case "oilwithdate.php": return oilwithdate();
            case "timing_slot.php": return timingSlot(p);
            case "order.php": return order(p);
            case "cart.php": return cart(p);
            case "deletecart.php": return deletecart(p);
            case "myservice.php": return serviceList(p, "myservice", true);
            case "history.php": return serviceList(p, "history", false);
            case "updatemyservice.php": return updatemyservice(p);
            case "serviceatdoor.php": return serviceatdoor(p);
            case "star_rating.php": return starRating(p);
            case "refercode.php": return refercode(p);
            case "forgetpassword.php": return forgetpassword(p);
            case "update_user_token.php": return updateUserToken(p);
            case "bulk_services.php": return bulkServices(p);
            case "bulk_package_contact.php": return bulkPackageContact(p);
            default:
                return new Reply(404, "400", "Unknown endpoint: " + path, result(0, "Unknown endpoint: " + path));
        }
    }

    // =====================================================================================
    // Account
    // =====================================================================================

    private Reply login(Map<String, String> p) {
        String login = p(p, "user_login");
        JsonObject u = userByEmail(login);
        if (u == null) u = find(srv.users, "user_contact", login);
        if (u == null || login.isEmpty() || !s(u, "user_pass").equals(p(p, "user_pass")))
            return fail("Invalid email or password");
        JsonObject body = obj("user_id", s(u, "user_id"), "user_name", s(u, "user_name"),
                "user_email", s(u, "user_email"), "user_contact", s(u, "user_contact"),
                "user_couponcode", s(u, "user_couponcode"), "user_location", s(u, "user_location"),
                "user_address", s(u, "user_address"));
        return ok("Login successful", body);
    }

    /** A new email with a password registers; no password updates a registered user's profile. */
    private Reply registration(Map<String, String> p) {
        String name = p(p, "user_name"), email = p(p, "user_email"), pass = p(p, "user_pass");
        String mobile = p(p, "user_contact"), refer = p(p, "refer_code");
        if (email.isEmpty()) return fail("Email is required");
        JsonObject u = userByEmail(email);
        if (pass.isEmpty()) {
            if (u == null) return fail("This email is not registered");
            if (!name.isEmpty()) u.addProperty("user_name", name);
            if (!mobile.isEmpty()) u.addProperty("user_contact", mobile);
            return ok("Profile updated successfully", regBody(u));
        }
        if (u != null) return fail("This email is already registered");
        if (name.isEmpty()) return fail("Name is required");
        if (pass.length() < 6) return fail("Password must be at least 6 characters");
        u = newUser(name, email, pass, mobile);
        String msg = "Registration successful";
        if (!refer.isEmpty() && !refer.equals("0")) {
            JsonObject referrer = find(srv.users, "user_couponcode", refer);
            if (referrer != null && referrer != u) {
                int pts = referralPoints();
                credit(referrer, pts);
                credit(u, pts);
                u.addProperty("referred_by", s(referrer, "user_couponcode"));
                msg += ". Referral code applied: " + pts + " points added to your wallet";
            } else {
                msg += ". Referral code " + refer + " was not recognised";
            }
        }
        return ok(msg, regBody(u));
    }

    private static JsonObject regBody(JsonObject u) {
        return obj("user_id", s(u, "user_id"), "user_name", s(u, "user_name"),
                "user_couponcode", s(u, "user_couponcode"));
    }

    JsonObject newUser(String name, String email, String pass, String mobile) {
        JsonObject u = obj("user_id", String.valueOf(srv.nextUserId++), "user_name", name,
                "user_email", email, "user_pass", pass, "user_contact", mobile,
                "user_couponcode", newCode(name), "user_location", "", "user_address", "",
                "referred_by", "", "token_id", "", "DL_UserType", "", "created", stamp(srv.now()));
        u.addProperty("user_points", 0);
        srv.users.add(u);
        return u;
    }

    /** A referral code of the user's own: up to four letters of the name and four digits. */
    private String newCode(String name) {
        String letters = name.toUpperCase(Locale.US).replaceAll("[^A-Z]", "");
        String prefix = letters.length() >= 2 ? letters.substring(0, Math.min(4, letters.length())) : "RIDE";
        while (true) {
            String code = prefix + (1000 + random.nextInt(9000));
            if (find(srv.users, "user_couponcode", code) == null) return code;
        }
    }

    private Reply changepassword(Map<String, String> p) {
        JsonObject u = userById(p(p, "user_id"));
        if (u == null) return fail("Unknown user: log in again");
        String oldPass = p(p, "old_pass"), newPass = p(p, "new_pass"), confirm = p(p, "confirm_pass");
        if (!s(u, "user_pass").equals(oldPass)) return fail("Old password is incorrect");
        if (newPass.isEmpty()) return fail("New password is required");
        if (!newPass.equals(confirm)) return fail("New password and confirm password do not match");
        if (newPass.length() < 6) return fail("Password must be at least 6 characters");
        u.addProperty("user_pass", newPass);
        return ok("Password changed successfully", new JsonObject());
    }

    private Reply wallet(Map<String, String> p) {
        JsonObject u = userById(p(p, "user_id"));
        if (u == null) return fail("Unknown user");
        return ok("Wallet points", obj("user_points", String.valueOf(points(u))));
    }

    private Reply refercode(Map<String, String> p) {
        JsonObject u = userById(p(p, "user_id"));
        String code = p(p, "refer_code");
        if (u == null) return php(result(0, "Login first to use a referral code"));
        if (code.isEmpty()) return php(result(0, "Enter a referral code"));
        if (code.equalsIgnoreCase(s(u, "user_couponcode")))
            return php(result(0, "You cannot use your own referral code"));
        JsonObject referrer = find(srv.users, "user_couponcode", code);
        if (referrer == null) return php(result(0, "Invalid referral code " + code));
        if (!s(u, "referred_by").isEmpty())
            return php(result(0, "You have already used the referral code " + s(u, "referred_by")));
        int pts = referralPoints();
        credit(referrer, pts);
        credit(u, pts);
        u.addProperty("referred_by", s(referrer, "user_couponcode"));
        return php(result(1, "Referral code applied: " + pts + " points added to your wallet"));
    }

    private Reply forgetpassword(Map<String, String> p) {
        String email = p(p, "email");
        JsonObject u = userByEmail(email);
        if (u == null) return php(result(0, "This email is not registered with us"));
        srv.passwordResets.add(obj("user_id", s(u, "user_id"), "email", s(u, "user_email"), "date", stamp(srv.now())));
        return php(result(1, "Password reset instructions have been sent to " + s(u, "user_email")));
    }

    private Reply updateUserToken(Map<String, String> p) {
        JsonObject u = userById(p(p, "user_id"));
        if (u == null) return php(result(0, "Unknown user"));
        if (p(p, "token_id").isEmpty()) return php(result(0, "No token sent"));
        u.addProperty("token_id", p(p, "token_id"));
        u.addProperty("DL_UserType", p(p, "DL_UserType"));
        return php(result(1, "Token updated"));
    }

    private Reply feedback(Map<String, String> p) {
        if (p(p, "user_name").isEmpty() || p(p, "user_email").isEmpty())
            return fail("Name and email are required");
        srv.feedback.add(obj("user_name", p(p, "user_name"), "user_email", p(p, "user_email"),
                "feedback", p(p, "feedback"), "user_mobile", p(p, "user_mobile"), "date", stamp(srv.now())));
        return ok("Thank you for your feedback", new JsonObject());
    }

    // =====================================================================================
    // Catalogue
    // =====================================================================================

    private Reply brand() {
        JsonArray list = new JsonArray();
        for (JsonElement e : StubServer.arr(srv.data, "brands")) {
            JsonObject b = e.getAsJsonObject();
            list.add(obj("brand_id", s(b, "brand_id"), "brand_name", s(b, "brand_name"), "brand_image", s(b, "brand_image")));
        }
        JsonObject body = new JsonObject();
        body.add("brand", list);
        return ok("Brand list", body);
    }

    private Reply modelname(Map<String, String> p) {
        JsonObject b = find(StubServer.arr(srv.data, "brands"), "brand_id", p(p, "brand_id"));
        if (b == null) return fail("Unknown brand");
        JsonArray list = new JsonArray();
        for (JsonElement e : StubServer.arr(b, "models")) {
            JsonObject m = e.getAsJsonObject();
            list.add(obj("product_id", s(m, "product_id"), "brand_id", s(b, "brand_id"),
                    "product_name", s(m, "product_name"), "product_image", s(m, "product_image")));
        }
        if (list.size() == 0) return fail("No models for this brand");
        JsonObject body = new JsonObject();
        body.add("product", list);
        return ok("Model list", body);
    }

    private Reply servicename(Map<String, String> p) {
        JsonObject m = model(p(p, "brand_id"), p(p, "model_id"));
        if (m == null) return fail("Unknown bike brand or model");
        JsonObject sv = m.getAsJsonObject("service");
        return ok("Service charge", obj("service_id", s(sv, "service_id"), "service_charge", s(sv, "service_charge"),
                "service_name", s(sv, "service_name")));
    }

    private Reply partsname(Map<String, String> p) {
        JsonObject m = model(p(p, "brand_id"), p(p, "model_id"));
        if (m == null) return fail("Unknown bike brand or model");
        JsonArray parts = StubServer.arr(m, "parts");
        if (parts.size() == 0) return fail("No parts available for this model");
        JsonObject body = new JsonObject();
        body.add("parts", parts.deepCopy());
        return ok("Parts list", body);
    }

    private Reply oilwithdate() {
        JsonObject body = new JsonObject();
        body.add("oil", StubServer.arr(srv.data, "oils").deepCopy());
        body.addProperty("current_date", new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(srv.now()));
        return php(body);
    }

    private Reply timingSlot(Map<String, String> p) {
        JsonObject body = new JsonObject();
        body.add("slot", slotList(p(p, "type")).deepCopy());
        return php(body);
    }

    /** Type "0": the normal slots; "1": the five same-day slots, earliest first; else none. */
    JsonArray slotList(String type) {
        if ("0".equals(type)) return StubServer.arr(srv.data, "slots_normal");
        if ("1".equals(type)) return StubServer.arr(srv.data, "slots_same_day");
        return new JsonArray();
    }

    // =====================================================================================
    // Orders, cart, services
    // =====================================================================================

    private Reply order(Map<String, String> p) {
        JsonObject u = userById(p(p, "user_id"));
        if (u == null) return php(sresult("0", "Login first: unknown user"));
        JsonObject m = model(p(p, "brand_id"), p(p, "model_id"));
        if (m == null) return php(sresult("0", "Unknown bike brand or model"));
        JsonObject sv = m.getAsJsonObject("service");
        String serviceId = p(p, "service_id");
        if (serviceId.equals("0")) serviceId = "";
        if (!serviceId.isEmpty() && !serviceId.equals(s(sv, "service_id")))
            return php(sresult("0", "Unknown service for this model"));
        JsonObject oil = find(StubServer.arr(srv.data, "oils"), "oil_id", p(p, "oil_id"));
        JsonArray parts = new JsonArray();
        for (String id : partIds(p(p, "json")))
            if (find(StubServer.arr(m, "parts"), "parts_id", id) != null) parts.add(id);
        if (serviceId.isEmpty() && oil == null && parts.size() == 0)
            return php(sresult("0", "Nothing to service: choose the service, an oil or a part"));
        if (p(p, "date_id").isEmpty() || p(p, "slot").isEmpty())
            return php(sresult("0", "Select a date and a slot"));
        List<String> missing = new ArrayList<>();
        for (String k : new String[]{"city", "location", "mobile"}) if (p(p, k).isEmpty()) missing.add(k);
        if (!missing.isEmpty()) return php(sresult("0", "Missing " + String.join(", ", missing)));

        JsonObject lead = obj("lead_id", String.valueOf(srv.nextLeadId++), "random_key", randomKey(),
                "user_id", s(u, "user_id"), "brand_id", p(p, "brand_id"), "model_id", p(p, "model_id"),
                "service_id", serviceId, "oil_id", oil == null ? "" : s(oil, "oil_id"),
                "city", p(p, "city"), "location", p(p, "location"), "landmark", p(p, "landmark"),
                "mobile", p(p, "mobile"), "unique_pin", p(p, "unique_pin"), "promocode", p(p, "promocode"),
                "date_id", p(p, "date_id"), "slot", p(p, "slot"),
                "lead_type", p(p, "lead_type").isEmpty() ? "0" : p(p, "lead_type"),
                "status", "cart", "created", stamp(srv.now()), "final_price", "", "serviceman_id", "");
        lead.add("parts", parts);
        srv.leads.add(lead);
        JsonObject body = sresult("1", "Your request has been initiated");
        body.addProperty("lead_id", s(lead, "lead_id"));
        body.addProperty("random_key", s(lead, "random_key"));
        return php(body);
    }

    /** The part ids of {"parts":[{"part_id":..},...]} (or a bare array; plain ids also taken). */
    private static List<String> partIds(String json) {
        List<String> ids = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(json);
            JsonArray a = e.isJsonArray() ? e.getAsJsonArray()
                    : e.isJsonObject() ? StubServer.arr(e.getAsJsonObject(), "parts") : new JsonArray();
            for (JsonElement x : a) {
                if (x.isJsonObject()) {
                    String id = s(x.getAsJsonObject(), "part_id");
                    ids.add(id.isEmpty() ? s(x.getAsJsonObject(), "parts_id") : id);
                } else if (x.isJsonPrimitive()) {
                    ids.add(x.getAsString());
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON: no parts
        }
        return ids;
    }

    private Reply cart(Map<String, String> p) {
        JsonObject lead = find(srv.leads, "random_key", p(p, "random_key"));
        JsonObject u = userById(p(p, "user_id"));
        if (lead == null || u == null || !s(lead, "user_id").equals(s(u, "user_id")))
            return php(sresult("0", "Cart not found"));
        if (s(lead, "status").equals("cancelled")) return php(sresult("0", "This order was cancelled"));
        JsonObject m = modelById(s(lead, "model_id"));
        JsonObject entry = new JsonObject();
        JsonArray parts = new JsonArray();
        for (JsonObject part : leadParts(lead, m))
            parts.add(obj("part_id", s(part, "parts_id"), "part_name", s(part, "part_name"),
                    "part_price", s(part, "part_price"), "part_image", s(part, "parts_image")));
        entry.add("parts", parts);
        JsonObject oil = leadOil(lead);
        entry.addProperty("oil_id", oil == null ? "" : s(oil, "oil_id"));
        entry.addProperty("oil_name", oil == null ? "" : s(oil, "oil_name"));
        entry.addProperty("oil_price", oil == null ? "" : s(oil, "oil_price"));
        entry.addProperty("oil_image", oil == null ? "" : s(oil, "oil_image"));
        JsonObject sv = leadService(lead, m);
        entry.addProperty("service_id", sv == null ? "" : s(sv, "service_id"));
        entry.addProperty("service_name", sv == null ? "" : s(sv, "service_name"));
        entry.addProperty("service_charge", sv == null ? "" : s(sv, "service_charge"));
        entry.addProperty("service_image", sv == null ? "" : s(sv, "service_image"));
        entry.addProperty("lead_id", s(lead, "lead_id"));

        int total = total(lead);
        int percent = couponPercent(s(lead, "promocode"));
        int discounted = percent > 0 ? total - Math.round(total * percent / 100f) : total;
        int pts = points(u);
        int used = Math.min(pts, discounted);

        JsonObject body = sresult("1", "Cart");
        JsonArray cart = new JsonArray();
        cart.add(entry);
        body.add("cart", cart);
        JsonArray wallet = new JsonArray();
        wallet.add(obj("points", String.valueOf(pts)));
        body.add("wallet", wallet);
        body.addProperty("total_price", String.valueOf(total));
        body.addProperty("total_price_discount", percent > 0 ? String.valueOf(discounted) : "");
        body.addProperty("grand_total", String.valueOf(discounted - used));
        body.addProperty("final_wallet", String.valueOf(pts - used));
        return php(body);
    }

    /** parts_id + random_key + user_id removes that part; lead_id + user_id removes the oil. */
    private Reply deletecart(Map<String, String> p) {
        JsonObject u = userById(p(p, "user_id"));
        String partId = p(p, "parts_id");
        JsonObject lead = !partId.isEmpty() ? find(srv.leads, "random_key", p(p, "random_key"))
                : leadById(p(p, "lead_id"));
        if (lead == null || u == null || !s(lead, "user_id").equals(s(u, "user_id")))
            return php(detail("0", "Cart not found"));
        if (!s(lead, "status").equals("cart")) return php(detail("0", "This order is already " + s(lead, "status")));
        if (!partId.isEmpty()) {
            JsonArray parts = StubServer.arr(lead, "parts");
            for (int i = 0; i < parts.size(); i++) {
                if (parts.get(i).getAsString().equals(partId)) {
                    parts.remove(i);
                    JsonObject part = find(StubServer.arr(modelById(s(lead, "model_id")), "parts"), "parts_id", partId);
                    return php(detail("1", (part == null ? "Part" : s(part, "part_name")) + " removed from the cart"));
                }
            }
            return php(detail("0", "This part is not in the cart"));
        }
        JsonObject oil = leadOil(lead);
        if (oil == null) return php(detail("0", "There is no oil in this cart"));
        lead.addProperty("oil_id", "");
        return php(detail("1", s(oil, "oil_name") + " oil removed from the cart"));
    }

    private Reply finalOrder(Map<String, String> p) {
        JsonObject lead = find(srv.leads, "random_key", p(p, "random_key"));
        if (lead == null || !s(lead, "user_id").equals(p(p, "user_id"))) return fail("Order not found");
        String status = s(lead, "status");
        if (status.equals("cancelled")) return fail("This order was cancelled");
        if (status.equals("rated")) return fail("This service is already completed");
        String price = p(p, "final_price");
        if (price.isEmpty()) price = String.valueOf(total(lead));
        if (StubServer.toInt(price, -1) < 0) return fail("Invalid final price");
        lead.addProperty("final_price", price);
        if (status.equals("cart")) {
            lead.addProperty("status", "booked");
            lead.addProperty("booked", stamp(srv.now()));
            allot(lead);
        }
        JsonObject body = obj("lead_id", s(lead, "lead_id"), "final_price", price, "serviceman_id", s(lead, "serviceman_id"));
        return ok("Your order has been booked", body);
    }

    /** Allots a serviceman free in the lead's date and slot, if the slot still has one. */
    private void allot(JsonObject lead) {
        JsonObject slot = slotOf(lead);
        if (slot == null || StubServer.toInt(s(slot, "serviceman_count"), 0) <= 0) return;
        for (JsonElement e : StubServer.arr(srv.data, "servicemen")) {
            String id = s(e.getAsJsonObject(), "serviceman_id");
            boolean busy = false;
            for (JsonObject other : srv.leads)
                busy |= other != lead && s(other, "status").equals("booked") && s(other, "serviceman_id").equals(id)
                        && s(other, "date_id").equals(s(lead, "date_id")) && s(other, "slot").equals(s(lead, "slot"));
            if (!busy) {
                lead.addProperty("serviceman_id", id);
                lead.addProperty("slot_id", s(slot, "slot_id"));
                slot.addProperty("serviceman_count", String.valueOf(StubServer.toInt(s(slot, "serviceman_count"), 0) - 1));
                return;
            }
        }
    }

    private JsonObject slotOf(JsonObject lead) {
        String slot = s(lead, "slot");
        boolean sameDay = s(lead, "lead_type").equals("1");
        for (JsonArray list : new JsonArray[]{slotList(sameDay ? "1" : "0"), slotList(sameDay ? "0" : "1")})
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "timing").equals(slot) || s(o, "slot_id").equals(slot)) return o;
            }
        return null;
    }

    private Reply finalWallet(Map<String, String> p) {
        JsonObject u = userById(p(p, "user_id"));
        if (u == null) return fail("Unknown user");
        int pts = StubServer.toInt(p(p, "final_wallet"), -1);
        if (pts < 0) return fail("Invalid wallet points");
        u.addProperty("user_points", pts);
        return ok("Wallet updated", obj("user_points", String.valueOf(pts)));
    }

    /** myservice.php: booked leads (neither cancelled nor rated); history.php: cancelled or rated. */
    private Reply serviceList(Map<String, String> p, String key, boolean current) {
        String userId = p(p, "user_id");
        JsonArray list = new JsonArray();
        for (JsonObject lead : srv.leads) {
            String st = s(lead, "status");
            boolean wanted = current ? st.equals("booked") : st.equals("cancelled") || st.equals("rated");
            if (s(lead, "user_id").equals(userId) && !userId.isEmpty() && wanted) list.add(historyEntry(lead));
        }
        JsonObject body = result(list.size() > 0 ? 1 : 0,
                list.size() > 0 ? list.size() + " services" : current ? "No current services" : "No service history");
        body.add(key, list);
        return php(body);
    }

    private JsonObject historyEntry(JsonObject lead) {
        JsonObject m = modelById(s(lead, "model_id"));
        JsonObject oil = leadOil(lead), sv = leadService(lead, m);
        String price = s(lead, "final_price");
        JsonObject h = obj("lead_id", s(lead, "lead_id"), "product_id", s(lead, "model_id"),
                "product_name", m == null ? "" : s(m, "product_name"), "product_image", m == null ? "" : s(m, "product_image"),
                "date", serviceDate(lead), "total_price", price.isEmpty() ? String.valueOf(total(lead)) : price,
                "oil_id", oil == null ? "" : s(oil, "oil_id"), "oil_name", oil == null ? "" : s(oil, "oil_name"),
                "oil_price", oil == null ? "" : s(oil, "oil_price"),
                "service_id", sv == null ? "" : s(sv, "service_id"), "service_name", sv == null ? "" : s(sv, "service_name"),
                "service_charge", sv == null ? "" : s(sv, "service_charge"), "status", s(lead, "status"));
        JsonArray parts = new JsonArray();
        for (JsonObject part : leadParts(lead, m))
            parts.add(obj("parts_id", s(part, "parts_id"), "part_name", s(part, "part_name"), "part_price", s(part, "part_price")));
        h.add("product_part", parts);
        return h;
    }

    /** The service's date and slot start as "yyyy-MM-dd HH:mm:ss" (what the details screens parse). */
    private String serviceDate(JsonObject lead) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            in.setLenient(false);
            Date day = in.parse(s(lead, "date_id").split(" ")[0]);
            String time = "00:00:00";
            JsonObject slot = slotOf(lead);
            String start = (slot == null ? s(lead, "slot") : s(slot, "timing")).split(" - ")[0].trim();
            try {
                time = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new SimpleDateFormat("hh:mm a", Locale.US).parse(start));
            } catch (ParseException ignored) {
                // a slot without a start time
            }
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day) + " " + time;
        } catch (ParseException e) {
            return s(lead, "created");
        }
    }

    private Reply updatemyservice(Map<String, String> p) {
        JsonObject lead = leadById(p(p, "lead_id"));
        if (lead == null || !s(lead, "user_id").equals(p(p, "user_id"))) return php(result(0, "No such service"));
        String st = s(lead, "status");
        if (st.equals("cancelled")) return php(result(0, "This service is already cancelled"));
        if (st.equals("rated")) return php(result(0, "This service is already completed"));
        JsonObject slot = slotOf(lead);
        if (!s(lead, "serviceman_id").isEmpty() && slot != null)
            slot.addProperty("serviceman_count", String.valueOf(StubServer.toInt(s(slot, "serviceman_count"), 0) + 1));
        lead.addProperty("serviceman_id", "");
        lead.addProperty("status", "cancelled");
        lead.addProperty("cancelled", stamp(srv.now()));
        return php(result(1, "Your service has been cancelled"));
    }

    private Reply serviceatdoor(Map<String, String> p) {
        JsonObject lead = leadById(p(p, "lead_id"));
        if (lead == null || !s(lead, "user_id").equals(p(p, "user_id"))) return php(result(0, "No such service"));
        if (s(lead, "status").equals("cancelled")) return php(result(0, "This service was cancelled"));
        JsonObject man = find(StubServer.arr(srv.data, "servicemen"), "serviceman_id", s(lead, "serviceman_id"));
        if (man == null) return php(result(0, "No service man allotted yet"));
        JsonObject body = result(1, s(man, "fullName") + " is your service man");
        for (String k : new String[]{"serviceman_id", "fullName", "contactNo", "profilePic"}) body.addProperty(k, s(man, k));
        return php(body);
    }

    private Reply starRating(Map<String, String> p) {
        JsonObject lead = leadById(p(p, "lead_id"));
        if (lead == null || !s(lead, "user_id").equals(p(p, "user_id"))) return php(result(0, "No such service"));
        if (s(lead, "status").equals("cancelled")) return php(result(0, "This service was cancelled"));
        double star;
        try {
            star = Double.parseDouble(p(p, "star"));
        } catch (NumberFormatException e) {
            star = -1;
        }
        if (star < 0 || star > 5) return php(result(0, "Invalid rating"));
        JsonObject rating = obj("star", p(p, "star"), "comment", p(p, "comment"), "offer_select", p(p, "offer_select"),
                "serviceman_id", p(p, "serviceman_id"), "date", stamp(srv.now()));
        lead.add("rating", rating);
        lead.addProperty("status", "rated");
        return php(result(1, "Thank you for rating your service"));
    }

    // =====================================================================================
    // Packages
    // =====================================================================================

    private Reply bulkServices(Map<String, String> p) {
        String type = p(p, "bulk_type");
        JsonArray list = type.equals("1") ? StubServer.arr(srv.data, "packages")
                : type.equals("2") ? StubServer.arr(srv.data, "bulk_services") : null;
        JsonObject body = list == null ? sresult("0", "Unknown bulk type") : sresult("1", list.size() + " packages");
        body.add("packages", list == null ? new JsonArray() : list.deepCopy());
        return php(body);
    }

    private Reply bulkPackageContact(Map<String, String> p) {
        String name = p(p, "user_name"), contact = p(p, "user_contact"), id = p(p, "package_id");
        if (name.isEmpty() || contact.isEmpty()) return php(result(0, "Name and contact are required"));
        JsonObject pk = find(StubServer.arr(srv.data, "packages"), "package_id", id);
        String what;
        if (pk != null) {
            what = "the " + s(pk, "package_month") + " package (" + s(pk, "total_packages") + " services for "
                    + s(pk, "package_totalprice") + ")";
        } else {
            JsonObject bs = find(StubServer.arr(srv.data, "bulk_services"), "service_id", id);
            if (bs == null) return php(result(0, "Unknown package " + id));
            what = "the " + s(bs, "service_month") + " bulk service plan (" + s(bs, "total_service")
                    + " services for " + s(bs, "service_totalprice") + ")";
        }
        srv.enquiries.add(obj("user_name", name, "user_contact", contact, "user_message", p(p, "user_message"),
                "package_id", id, "asked_for", what, "date", stamp(srv.now())));
        return php(result(1, "Thank you " + name + ", we have received your enquiry for " + what
                + ". We will call you on " + contact + "."));
    }

    // =====================================================================================
    // State lookups
    // =====================================================================================

    JsonObject userByEmail(String email) {
        return find(srv.users, "user_email", email);
    }

    private JsonObject userById(String id) {
        return id.isEmpty() ? null : find(srv.users, "user_id", id);
    }

    JsonObject leadById(String id) {
        return id == null || id.isEmpty() ? null : find(srv.leads, "lead_id", id);
    }

    private JsonObject model(String brandId, String modelId) {
        JsonObject b = find(StubServer.arr(srv.data, "brands"), "brand_id", brandId);
        return b == null ? null : find(StubServer.arr(b, "models"), "product_id", modelId);
    }

    private JsonObject modelById(String modelId) {
        for (JsonElement b : StubServer.arr(srv.data, "brands")) {
            JsonObject m = find(StubServer.arr(b.getAsJsonObject(), "models"), "product_id", modelId);
            if (m != null) return m;
        }
        return null;
    }

    private List<JsonObject> leadParts(JsonObject lead, JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        if (m == null) return out;
        for (JsonElement id : StubServer.arr(lead, "parts")) {
            JsonObject part = find(StubServer.arr(m, "parts"), "parts_id", id.getAsString());
            if (part != null) out.add(part);
        }
        return out;
    }

    private JsonObject leadOil(JsonObject lead) {
        String id = s(lead, "oil_id");
        return id.isEmpty() ? null : find(StubServer.arr(srv.data, "oils"), "oil_id", id);
    }

    private static JsonObject leadService(JsonObject lead, JsonObject m) {
        return m == null || s(lead, "service_id").isEmpty() ? null : m.getAsJsonObject("service");
    }

    /** Service + oil + parts, from the catalogue. */
    private int total(JsonObject lead) {
        JsonObject m = modelById(s(lead, "model_id"));
        JsonObject oil = leadOil(lead), sv = leadService(lead, m);
        int sum = sv == null ? 0 : StubServer.toInt(s(sv, "service_charge"), 0);
        if (oil != null) sum += StubServer.toInt(s(oil, "oil_price"), 0);
        for (JsonObject part : leadParts(lead, m)) sum += StubServer.toInt(s(part, "part_price"), 0);
        return sum;
    }

    private int couponPercent(String code) {
        if (code.isEmpty()) return 0;
        for (JsonElement e : StubServer.arr(srv.data, "coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "code").equalsIgnoreCase(code)) return StubServer.toInt(s(c, "percent"), 0);
        }
        return 0;
    }

    private int referralPoints() {
        return StubServer.toInt(s(srv.data, "referral_points"), 50);
    }

    private static int points(JsonObject u) {
        return StubServer.toInt(s(u, "user_points"), 0);
    }

    private static void credit(JsonObject u, int pts) {
        u.addProperty("user_points", points(u) + pts);
    }

    private String randomKey() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 16; i++) b.append("0123456789abcdef".charAt(random.nextInt(16)));
        return b.toString();
    }

    // =====================================================================================
    // JSON and reply helpers
    // =====================================================================================

    /** A member as a string; "" when missing or null. */
    static String s(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String p(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : list)
            if (e.isJsonObject() && s(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** {success: int, details} */
    private static JsonObject result(int success, String details) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("details", details);
        return o;
    }

    /** {success: "1"/"0", details} (the models that declare success as a String) */
    private static JsonObject sresult(String success, String details) {
        return obj("success", success, "details", details);
    }

    /** {success: "1"/"0", detail} (deletecart.php) */
    private static JsonObject detail(String success, String detail) {
        return obj("success", success, "detail", detail);
    }

    private static String stamp(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(d);
    }

    private static Reply ok(String message, JsonObject body) {
        return new Reply(200, "200", message, body);
    }

    private static Reply fail(String message) {
        return new Reply(200, "400", message, obj("message", message));
    }

    private static Reply php(JsonObject body) {
        return new Reply(200, null, null, body);
    }
}
