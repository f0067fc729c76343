// Stand-in for the shop's backend: the state and rules behind the api.php routes the app calls
// (accounts, tokens, catalogue, cart, checkout, orders, addresses, images, designs, wish list).
package stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

class Shop {

    /** A logical failure: info is shown by the app; data is sent where the app reads it anyway. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Object data;

        Fail(String info, Object data) {
            super(info);
            this.data = data;
        }
    }

    static class Reply {
        final String info;
        final Object data;

        Reply(String info, Object data) {
            this.info = info;
            this.data = data;
        }
    }

    static class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    // Seed and state types (the seed file maps onto them through Gson).
    static class Seed {
        double shipping;
        Map<String, Double> fees;
        Map<String, String> bank;
        List<Currency> currencies;
        List<Map<String, String>> categories;
        List<Product> products;
        List<Account> accounts;
        List<Product> designs;
        List<SeedOrder> orders;
        List<Country> countries;
    }

    static class Currency {
        String code, title, desc_en, desc_cn, image;
        double rate;
    }

    static class Product {
        String product_id, long_id, category_id, name, name_zh, model, unit, single_color, product_time, description;
        String font_color = "", bg_color = "", owner;
        long from_product_id;
        int minimum;
        boolean hot, recommend;
        List<String> images, options;
        List<Map<String, String>> colors;
        List<double[]> tiers;
    }

    static class Country {
        String country_id, name, name_zh;
        List<Map<String, String>> zones;
    }

    static class Account {
        long id;
        String long_id, email = "", password, hash, fb_id, username = "", firstname = "", lastname = "", telephone = "";
        String language = "1", currency = "HKD";
        List<Address> addresses = new ArrayList<>();
        List<Line> lines = new ArrayList<>();
        List<Line> wishes = new ArrayList<>();
        List<Map<String, Object>> album = new ArrayList<>();
        String confirmAddress;
        boolean confirmSample;
    }

    static class Address {
        String address_id, firstname = "", phone = "", company = "", city = "", address_1 = "", address_2 = "", postcode = "", country_id, zone_id;
        boolean isDefault;
    }

    /** A cart, sample, wish-list or order line; unit is the snapshot unit price of an order line. */
    static class Line {
        String id, color, size;
        Product product;
        int qty;
        boolean sample;
        double unit;
    }

    static class Order {
        String id, date, status, method, comment, currency;
        Account account;
        Map<String, Object> address;
        List<Line> lines = new ArrayList<>();
        double sub, ship, fee, total;
        List<String[]> history = new ArrayList<>();
        List<String> vouchers = new ArrayList<>();
        List<Map<String, String>> returns = new ArrayList<>();
    }

    static class SeedOrder {
        String owner, status, payment_method, date;
        List<Map<String, Object>> lines;
    }

    static class Session {
        Account account;
        String currency;

        Session(Account account, String currency) {
            this.account = account;
            this.currency = currency;
        }
    }

    private static final String[] STATUSES = {"all", "pending", "processing", "shipped", "complete", "cancelled"};
    private static final String[] TITLES_EN = {"All", "Unpaid", "Processing", "Shipped", "Complete", "Cancelled"};
    private static final String[] TITLES_ZH = {"全部", "待付款", "處理中", "已發貨", "已完成", "已取消"};

    private final Seed seed;
    private final List<Product> products = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Session> tokens = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private long seq = 1000;
    volatile boolean paid;

    Shop(byte[] seedJson) {
        seed = new Gson().fromJson(new InputStreamReader(new ByteArrayInputStream(seedJson), StandardCharsets.UTF_8), Seed.class);
        products.addAll(seed.products);
        for (Account a : seed.accounts) {
            a.id = ++seq;
            a.long_id = String.valueOf(800000 + a.id);
            a.hash = hash(a.password);
            a.password = null;
            for (Address ad : a.addresses) {
                ad.address_id = String.valueOf(++seq);
            }
            if (!a.addresses.isEmpty()) {
                a.addresses.get(0).isDefault = true;
            }
            accounts.add(a);
        }
        for (Product d : seed.designs) {
            Product base = product(String.valueOf(d.from_product_id));
            d.category_id = base.category_id;
            d.model = base.model;
            d.unit = base.unit;
            d.single_color = base.single_color;
            d.product_time = base.product_time;
            d.description = base.description;
            d.minimum = base.minimum;
            d.options = base.options;
            d.colors = base.colors;
            d.tiers = base.tiers;
            products.add(d);
        }
        for (SeedOrder so : seed.orders) {
            Account a = accountByEmail(so.owner);
            List<Line> ls = new ArrayList<>();
            for (Map<String, Object> l : so.lines) {
                ls.add(line(product((String) l.get("product_id")), (String) l.get("color"), (String) l.get("size"),
                        ((Number) l.get("quantity")).intValue(), false));
            }
            Order o = order(a, ls, a.addresses.get(0), so.payment_method, "", currency("HKD"));
            o.date = so.date;
            o.history.get(0)[0] = so.date;
            setStatus(o, so.status, "");
            o.history.get(1)[0] = so.date;
        }
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    synchronized Reply handle(String route, Map<String, String> p, Map<String, Upload> files, String base) {
        boolean zh = "5".equals(s(p, "language_id"));
        switch (route) {
            case "index/home": {
                String tok = s(p, "token");
                Session ss = tokens.get(tok);
                if (ss == null) {
                    tok = UUID.randomUUID().toString().replace("-", "");
                    ss = new Session(null, "HKD");
                    tokens.put(tok, ss);
                }
                Currency c = currency(ss.currency);
                List<Object> cs = new ArrayList<>(), hot = new ArrayList<>(), rec = new ArrayList<>();
                for (Currency x : seed.currencies) {
                    cs.add(m("code", x.code, "title", x.title, "desc_en", x.desc_en, "desc_cn", x.desc_cn, "image", img(base, x.image)));
                }
                for (Product x : seed.products) {
                    if (x.hot) {
                        hot.add(item(x, c, base, zh));
                    }
                    if (x.recommend) {
                        rec.add(item(x, c, base, zh));
                    }
                }
                return ok("", m("token", tok, "currency", cs, "hot_products", hot, "recommend_products", rec));
            }
            case "index/home/set_currency": {
                Session ss = tokens.get(s(p, "token"));
                Currency c = currency(s(p, "default_currency"));
                check(ss != null && c != null, ss == null ? "Unknown token" : "Unknown currency");
                ss.currency = c.code;
                if (ss.account != null) {
                    ss.account.currency = c.code;
                }
                return ok("Currency set to " + c.code, null);
            }
            case "create/category": {
                List<Object> out = new ArrayList<>();
                for (Map<String, String> x : seed.categories) {
                    out.add(m("category_id", x.get("category_id"), "name", localized(x.get("name"), x.get("name_zh"), zh)));
                }
                return ok("", out);
            }
            case "product/category": {
                Currency c = sessionCurrency(p);
                String path = s(p, "path"), kw = s(p, "keyword").toLowerCase(Locale.ROOT);
                double budget = -1;
                try {
                    budget = s(p, "budget").isEmpty() ? -1 : Double.parseDouble(s(p, "budget").replace(",", ""));
                } catch (NumberFormatException ignored) {
                    // A budget that is not a number filters nothing.
                }
                Currency bc = currency(s(p, "currency")) != null ? currency(s(p, "currency")) : c;
                List<Object> found = new ArrayList<>();
                for (Product x : seed.products) {
                    if ((path.isEmpty() || path.equals(x.category_id))
                            && (kw.isEmpty() || (x.name + " " + x.model).toLowerCase(Locale.ROOT).contains(kw))
                            && (budget < 0 || convert(unitBase(x, x.minimum), bc) * x.minimum <= budget)) {
                        found.add(item(x, c, base, zh));
                    }
                }
                int size = Math.max(1, num(s(p, "pageSize"), 20));
                return ok("", m("products", page(found, num(s(p, "page"), 1), size), "total", found.size(), "pageSize", size));
            }
            case "create/product": {
                Product x = product(s(p, "sku"));
                check(x != null, "Product not found");
                Currency c = sessionCurrency(p);
                Session ss = tokens.get(s(p, "token"));
                List<Object> imgs = new ArrayList<>(), opts = new ArrayList<>();
                for (String i : x.images) {
                    imgs.add(img(base, i));
                }
                for (String o : x.options) {
                    opts.add(m("name", o));
                }
                return ok("", m("product_id", x.product_id, "long_id", x.long_id, "from_product_id", x.from_product_id,
                        "name", localized(x.name, x.name_zh, zh), "model", x.model, "unit", x.unit, "price", fmt(c, convert(unitBase(x, x.minimum), c)),
                        "product_time", x.product_time, "minimum", x.minimum, "single_color", x.single_color, "description", x.description,
                        "is_like", ss != null && ss.account != null && wish(ss.account, x) != null ? "1" : "0",
                        "image_cover", imgs, "price_array", tiers(x, c), "colors", x.colors, "options", opts));
            }
            case "product/like": {
                Account a = requireAccount(p, null);
                Product x = product(s(p, "product_id"));
                x = x != null ? x : product(s(p, "long_id"));
                check(x != null, "Product not found");
                Line w = wish(a, x);
                if (w != null) {
                    a.wishes.remove(w);
                    return ok("Removed from favorites", null);
                }
                a.wishes.add(0, line(x, null, null, 0, false));
                return ok("Added to favorites", null);
            }
            case "checkout/cart/addcart": {
                Account a = requireAccount(p, null);
                Product x = product(s(p, "product_id"));
                check(x != null, "Product not found");
                String color = s(p, "color"), size = p.get("size");
                boolean colorOk = false;
                for (Map<String, String> col : x.colors) {
                    colorOk |= "1".equals(col.get("status")) && col.get("hex").equalsIgnoreCase(color);
                }
                check(colorOk || x.colors.isEmpty(), "Please pick an available colour");
                check(x.options.isEmpty() || x.options.contains(size), "Please pick a size");
                size = x.options.isEmpty() ? null : size;
                int qty = quantity(p, x);
                boolean sample = "1".equals(s(p, "sample"));
                for (Line l : a.lines) {
                    if (l.product == x && l.sample == sample && l.color.equalsIgnoreCase(color) && eq(l.size, size)) {
                        l.qty += qty;
                        return ok(sample ? "Added to your sample list" : "Added to your cart", null);
                    }
                }
                a.lines.add(line(x, color, size, qty, sample));
                return ok(sample ? "Added to your sample list" : "Added to your cart", null);
            }
            case "checkout/cart": {
                // a guest has added nothing (the app adds to the cart only when logged in)
                Session guest = tokens.get(s(p, "token"));
                List<Line> ls = guest != null && guest.account == null ? new ArrayList<Line>() : lines(requireAccount(p, null), "1".equals(s(p, "sample")));
                Currency c = sessionCurrency(p);
                List<Object> out = new ArrayList<>();
                double sum = priceLines(ls, c, base, zh, out);
                return ok("", m("quantity", out.size(), "price_pay", fmt(c, sum), "arrCartProduct", out));
            }
            case "checkout/cart/changeQuantity": {
                Account a = requireAccount(p, null);
                Line l = ownedLine(a, s(p, "kshop_product_id"));
                l.qty = quantity(p, l.product);
                Currency c = sessionCurrency(p);
                double unit = convert(unitBase(l.product, l.qty), c);
                return ok("", m("price", fmt(c, unit), "sub_total", fmt(c, round2(unit * l.qty))));
            }
            case "checkout/cart/remove": {
                Account a = requireAccount(p, null);
                a.lines.remove(ownedLine(a, s(p, "kshop_product_id")));
                return ok("Removed", null);
            }
            case "checkout/confirm": {
                Account a = requireAccount(p, null);
                boolean sample = "1".equals(s(p, "sample"));
                List<Line> ls = lines(a, sample);
                check(!ls.isEmpty(), "Your cart is empty");
                Address ad = address(a, s(p, "address_id"));
                if (ad == null) {
                    for (Address x : a.addresses) {
                        ad = ad == null || x.isDefault ? x : ad;
                    }
                }
                a.confirmAddress = ad == null ? null : ad.address_id;
                a.confirmSample = sample;
                Currency c = sessionCurrency(p);
                List<Object> out = new ArrayList<>();
                double sub = priceLines(ls, c, base, zh, out);
                double ship = convert(seed.shipping, c);
                Map<String, Object> d = m("address", ad == null ? null : addressMap(ad, zh), "products", out, "sub_total", fmt(c, sub),
                        "shipping_cost", fmt(c, ship), "shipping_topic", "Flat shipping rate", "price_total", fmt(c, sub + ship), "notice", new ArrayList<>());
                String[][] keys = {{"bank", "bank_transfer"}, {"stripe", "stripe"}, {"paypal", "paypal"}, {"paydollar", "paydollar"}};
                for (String[] k : keys) {
                    double fee = fee(k[1], sub + ship);
                    d.put(k[0] + "_fee", fmt(c, fee));
                    d.put(k[0] + "_total", fmt(c, round2(sub + ship + fee)));
                }
                d.put("bank_info", bankInfo(c, round2(sub + ship + fee("bank_transfer", sub + ship)), new ArrayList<String>(), base));
                return ok("", d);
            }
            case "checkout/checkout": {
                Account a = requireAccount(p, null);
                String method = s(p, "payment_method");
                check(seed.fees.containsKey(method), "Please choose a payment method");
                boolean sample = a.confirmSample || "1".equals(s(p, "sample"));
                List<Line> ls = lines(a, sample);
                check(!ls.isEmpty(), "Your cart is empty");
                Address ad = address(a, a.confirmAddress);
                check(ad != null, "Please add a shipping address");
                Order o = order(a, ls, ad, method, s(p, "comment"), sessionCurrency(p));
                a.lines.removeAll(ls);
                return ok("Order placed", m("order_id", o.id, "price_total", plain(charge(o, method))));
            }
            case "checkout/checkout/stripe_callback": {
                Account a = requireAccount(p, null);
                Order o = unpaid(ownedOrder(a, s(p, "order_id")));
                check(!s(p, "source").isEmpty() && paid, "The payment was not completed; the order is still unpaid");
                o.method = "stripe";
                setStatus(o, "processing", "Paid by card");
                return ok("Payment received", null);
            }
            case "checkout/payment": {
                Account a = requireAccount(p, null);
                Order o = null;
                for (Order x : orders) {
                    o = o == null && x.account == a && "pending".equals(x.status) ? x : o;
                }
                check(o != null, "No unpaid order");
                check(!s(p, "pay_id").isEmpty() && paid, "The payment was not completed; the order is still unpaid");
                o.method = "paypal";
                setStatus(o, "processing", "Paid by PayPal");
                return ok("Payment received", m("order_id", o.id));
            }
            case "account/login": {
                Account a = accountByEmail(s(p, "email"));
                check(a != null && a.hash.equals(hash(s(p, "password"))), "Wrong email or password");
                return ok("Welcome back", accountMap(a, login(a)));
            }
            case "account/login/facebook": {
                String fb = s(p, "id"), email = s(p, "email");
                check(!fb.isEmpty(), "Facebook sign-in failed");
                Account a = null;
                for (Account x : accounts) {
                    a = a == null && (fb.equals(x.fb_id) || (!email.isEmpty() && email.equalsIgnoreCase(x.email))) ? x : a;
                }
                if (a == null) {
                    a = newAccount(email, UUID.randomUUID().toString());
                    a.firstname = s(p, "first_name");
                    a.lastname = s(p, "last_name");
                }
                a.fb_id = fb;
                return ok("Welcome", accountMap(a, login(a)));
            }
            case "account/register": {
                String email = s(p, "email");
                check(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "Please enter a valid email address");
                check(accountByEmail(email) == null, "This email is already registered");
                check(!s(p, "password").isEmpty(), "Please enter a password");
                Account a = newAccount(email, s(p, "password"));
                a.firstname = s(p, "firstname");
                a.lastname = s(p, "lastname");
                a.language = zh ? "5" : "1";
                return ok("Your account has been created", accountMap(a, login(a)));
            }
            case "account/logout":
                tokens.remove(s(p, "token"));
                return ok("You have logged out", null);
            case "account/forgotten": {
                Account a = accountByEmail(s(p, "email"));
                check(a != null, "No account is registered with this email");
                return ok("A password reset link has been sent to " + a.email, null);
            }
            case "account/password": {
                Account a = requireAccount(p, null);
                check(a.hash.equals(hash(s(p, "passwordbefore"))), "The current password is wrong");
                check(!s(p, "password").isEmpty(), "Please enter a new password");
                a.hash = hash(s(p, "password"));
                return ok("Your password has been changed", null);
            }
            case "account/edit": {
                Account a = requireAccount(p, null);
                a.username = or(s(p, "username"), a.username);
                a.firstname = or(s(p, "firstname"), a.firstname);
                a.lastname = or(s(p, "lastname"), a.lastname);
                a.telephone = or(s(p, "telephone"), a.telephone);
                a.language = "5".equals(s(p, "default_language")) || "1".equals(s(p, "default_language")) ? s(p, "default_language") : a.language;
                if (currency(s(p, "default_currency")) != null) {
                    a.currency = currency(s(p, "default_currency")).code;
                    tokens.get(s(p, "token")).currency = a.currency;
                }
                return ok("Your account has been updated", accountMap(a, s(p, "token")));
            }
            case "account/address": {
                Account a = requireAccount(p, null);
                List<Object> out = new ArrayList<>();
                for (Address ad : a.addresses) {
                    out.add(ad.isDefault ? 0 : out.size(), addressMap(ad, zh));
                }
                return ok("", m("addresses", out));
            }
            case "account/address/add":
            case "account/address/edit": {
                Account a = requireAccount(p, null);
                boolean add = route.endsWith("add");
                Address ad = add ? new Address() : address(a, s(p, "address_id"));
                check(ad != null, "Address not found");
                String countryId = p.containsKey("country_id") ? s(p, "country_id") : ad.country_id;
                String zoneId = p.containsKey("zone_id") ? s(p, "zone_id") : ad.zone_id;
                String firstname = or(s(p, "firstname"), ad.firstname), address1 = or(s(p, "address_1"), ad.address_1), city = or(s(p, "city"), ad.city);
                check(!firstname.isEmpty() && !address1.isEmpty() && !city.isEmpty(), "Please fill in the name, address and city");
                check(zone(countryId, zoneId) != null, "Please choose a country and region");
                ad.firstname = firstname;
                ad.address_1 = address1;
                ad.city = city;
                ad.country_id = countryId;
                ad.zone_id = zoneId;
                ad.phone = or(s(p, "phone"), ad.phone);
                ad.company = or(s(p, "company"), ad.company);
                ad.address_2 = or(s(p, "address_2"), ad.address_2);
                ad.postcode = or(s(p, "postcode"), ad.postcode);
                if (add) {
                    ad.address_id = String.valueOf(++seq);
                    a.addresses.add(ad);
                }
                if ("1".equals(s(p, "is_default")) || a.addresses.size() == 1) {
                    for (Address x : a.addresses) {
                        x.isDefault = x == ad;
                    }
                } else if ("0".equals(s(p, "is_default")) && ad.isDefault) {
                    ad.isDefault = false;
                    keepDefault(a);
                }
                return ok(add ? "The address has been added" : "The address has been updated", null);
            }
            case "account/address/delete": {
                Account a = requireAccount(p, null);
                Address ad = address(a, s(p, "address_id"));
                check(ad != null, "Address not found");
                a.addresses.remove(ad);
                keepDefault(a);
                return ok("The address has been deleted", null);
            }
            case "common/country": {
                List<Object> out = new ArrayList<>();
                for (Country x : seed.countries) {
                    out.add(m("country_id", x.country_id, "name", localized(x.name, x.name_zh, zh)));
                }
                return ok("", out);
            }
            case "common/country/location": {
                Country x = country(s(p, "country_id"));
                return ok("", x == null ? new ArrayList<>() : x.zones);
            }
            case "account/order/status_list": {
                requireAccount(p, null);
                List<Object> out = new ArrayList<>();
                for (int i = 0; i < STATUSES.length; i++) {
                    out.add(m("status", STATUSES[i], "title", zh ? TITLES_ZH[i] : TITLES_EN[i]));
                }
                return ok("", m("statuses", out));
            }
            case "account/order": {
                Account a = requireAccount(p, m("total", 0, "orders", new ArrayList<>()));
                String status = s(p, "status");
                List<Object> out = new ArrayList<>();
                for (Order o : orders) {
                    if (o.account == a && (status.isEmpty() || "all".equals(status) || status.equals(o.status))) {
                        out.add(m("order_id", o.id, "date_added", o.date, "status", title(o.status, zh), "name", o.address.get("firstname"),
                                "total", fmt(currency(o.currency), o.total), "products", o.lines.size()));
                    }
                }
                return ok("", m("total", out.size(), "orders", page(out, num(s(p, "page"), 1), num(s(p, "pagesize"), 100))));
            }
            case "account/order/info": {
                Account a = requireAccount(p, null);
                return ok("", orderMap(ownedOrder(a, s(p, "order_id")), base, zh));
            }
            case "account/order/cancel": {
                Account a = requireAccount(p, null);
                setStatus(unpaid(ownedOrder(a, s(p, "order_id"))), "cancelled", "Cancelled by the customer");
                return ok("The order has been cancelled", null);
            }
            case "account/order/upload_transfer": {
                Account a = requireAccount(p, null);
                Order o = ownedOrder(a, s(p, "order_id"));
                check(!"cancelled".equals(o.status), "This order has been cancelled");
                String name = store(files.get("input_image_cover"));
                o.vouchers.add(name);
                o.history.add(new String[]{now(), o.status, "Transfer voucher uploaded"});
                return ok("The transfer voucher has been uploaded", m("image", img(base, name)));
            }
            case "account/order/return_good": {
                Account a = requireAccount(p, null);
                Order o = ownedOrder(a, s(p, "order_id"));
                check("complete".equals(o.status), "Only completed orders can be returned");
                String model = s(p, "order_product_id");
                boolean inOrder = false;
                for (Line l : o.lines) {
                    inOrder |= l.product.model.equals(model);
                }
                check(inOrder, "This product is not in the order");
                check(s(p, "return_reason_id").matches("[0-3]") && !s(p, "firstname").isEmpty() && !s(p, "email").isEmpty(), "Please complete the return form");
                String name = store(files.get("input_fileinfo"));
                Map<String, String> r = new LinkedHashMap<>(p);
                r.remove("token");
                r.put("image", name);
                o.returns.add(r);
                o.history.add(new String[]{now(), o.status, "Return requested for " + model});
                return ok("Your return request has been submitted", null);
            }
            case "account/album": {
                Account a = requireAccount(p, null);
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> x : a.album) {
                    out.add(withThumb(x, base));
                }
                return ok("", m("total", out.size(), "results", page(out, num(s(p, "page"), 1), num(s(p, "pagesize"), 100))));
            }
            case "account/album/upload": {
                Account a = requireAccount(p, null);
                Upload u = files.get("input_image_cover");
                String name = store(u);
                int w = 0, h = 0;
                try {
                    BufferedImage bi = ImageIO.read(new ByteArrayInputStream(u.bytes));
                    w = bi == null ? 0 : bi.getWidth();
                    h = bi == null ? 0 : bi.getHeight();
                } catch (Exception ignored) {
                    // Not a readable image: its size stays 0x0.
                }
                long id = ++seq;
                int n = u.bytes.length;
                Map<String, Object> x = m("album_id", String.valueOf(id), "album_no", String.format(Locale.US, "IMG%06d", id), "name", name,
                        "topic", "My image", "size_pixel", w + "x" + h,
                        "file_size", n < 1024 ? n + " B" : n < 1048576 ? String.format(Locale.US, "%.1f KB", n / 1024.0) : String.format(Locale.US, "%.1f MB", n / 1048576.0),
                        "file_ext", name.substring(name.lastIndexOf('.') + 1));
                a.album.add(0, x);
                return ok("The image has been uploaded", withThumb(x, base));
            }
            case "account/album/delete": {
                Account a = requireAccount(p, null);
                for (Map<String, Object> x : a.album) {
                    if (x.get("album_id").equals(s(p, "album_id"))) {
                        a.album.remove(x);
                        return ok("The image has been deleted", null);
                    }
                }
                throw fail("Image not found");
            }
            case "account/mydesign": {
                Account a = requireAccount(p, null);
                List<Object> out = new ArrayList<>();
                for (Product x : products) {
                    if (a.email.equals(x.owner)) {
                        out.add(0, m("product_id", x.product_id, "long_id", x.long_id, "name", localized(x.name, x.name_zh, zh), "image_cover", img(base, x.images.get(0))));
                    }
                }
                return ok("", m("total", out.size(), "products", page(out, num(s(p, "page"), 1), num(s(p, "pagesize"), 40))));
            }
            case "account/mydesign/delete": {
                Account a = requireAccount(p, null);
                Product x = product(s(p, "long_id"));
                check(x != null && a.email.equals(x.owner), "Design not found");
                products.remove(x);
                return ok("The design has been deleted", null);
            }
            case "account/wishlist": {
                Account a = requireAccount(p, null);
                List<Object> out = new ArrayList<>();
                for (Line w : a.wishes) {
                    out.add(m("wish_id", w.id, "product_id", w.product.product_id, "long_id", w.product.long_id, "name", localized(w.product.name, w.product.name_zh, zh), "image_cover", img(base, w.product.images.get(0))));
                }
                return ok("", m("total", out.size(), "products", page(out, num(s(p, "page"), 1), num(s(p, "pagesize"), 100))));
            }
            case "account/wishlist/delete": {
                Account a = requireAccount(p, null);
                for (Line w : a.wishes) {
                    if (w.id.equals(s(p, "wish_id"))) {
                        a.wishes.remove(w);
                        return ok("Removed from favorites", null);
                    }
                }
                throw fail("Favorite not found");
            }
            default:
                throw fail("Unknown route " + route);
        }
    }

    // ---- accounts and tokens

    private Account requireAccount(Map<String, String> p, Object failData) {
        Session ss = tokens.get(s(p, "token"));
        if (ss == null || ss.account == null) {
            throw new Fail("Please log in", failData);
        }
        return ss.account;
    }

    private Account accountByEmail(String email) {
        for (Account a : accounts) {
            if (!email.isEmpty() && a.email.equalsIgnoreCase(email.trim())) {
                return a;
            }
        }
        return null;
    }

    private Account newAccount(String email, String password) {
        Account a = new Account();
        a.id = ++seq;
        a.long_id = String.valueOf(800000 + a.id);
        a.email = email;
        a.username = email.contains("@") ? email.substring(0, email.indexOf('@')) : "";
        a.hash = hash(password);
        accounts.add(a);
        return a;
    }

    private String login(Account a) {
        String tok = UUID.randomUUID().toString().replace("-", "");
        tokens.put(tok, new Session(a, a.currency));
        return tok;
    }

    private static Map<String, Object> accountMap(Account a, String token) {
        return m("token", token, "customer_id", String.valueOf(a.id), "long_id", a.long_id, "email", a.email, "username", a.username,
                "firstname", a.firstname, "lastname", a.lastname, "telephone", a.telephone,
                "defaultlanguage", a.language, "default_language", a.language, "defaultcurrency", a.currency, "default_currency", a.currency);
    }

    private static String hash(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(("stub-salt:" + password).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- addresses and countries

    private static Address address(Account a, String id) {
        for (Address ad : a.addresses) {
            if (ad.address_id.equals(id)) {
                return ad;
            }
        }
        return null;
    }

    private static void keepDefault(Account a) {
        boolean any = false;
        for (Address x : a.addresses) {
            any |= x.isDefault;
        }
        if (!any && !a.addresses.isEmpty()) {
            a.addresses.get(0).isDefault = true;
        }
    }

    private Country country(String id) {
        for (Country c : seed.countries) {
            if (c.country_id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private Map<String, String> zone(String countryId, String zoneId) {
        Country c = country(countryId);
        for (Map<String, String> z : c == null ? Collections.<Map<String, String>>emptyList() : c.zones) {
            if (z.get("zone_id").equals(zoneId)) {
                return z;
            }
        }
        return null;
    }

    private Map<String, Object> addressMap(Address ad, boolean zh) {
        Country c = country(ad.country_id);
        Map<String, String> z = zone(ad.country_id, ad.zone_id);
        return m("address_id", ad.address_id, "firstname", ad.firstname, "lastname", "", "phone", ad.phone, "telephone", ad.phone,
                "company", ad.company, "city", ad.city, "address_1", ad.address_1, "address_2", ad.address_2, "postcode", ad.postcode,
                "country", localized(c.name, c.name_zh, zh), "country_id", ad.country_id, "zone", z.get("name"), "zone_id", ad.zone_id,
                "zone_code", z.get("code"), "is_default", ad.isDefault ? 1 : 0);
    }

    // ---- catalogue and prices

    private Product product(String sku) {
        for (Product x : products) {
            if (x.product_id.equals(sku) || x.long_id.equals(sku)) {
                return x;
            }
        }
        return null;
    }

    private Currency currency(String codeOrTitle) {
        for (Currency c : seed.currencies) {
            if (c.code.equals(codeOrTitle) || c.title.equals(codeOrTitle)) {
                return c;
            }
        }
        return null;
    }

    private Currency sessionCurrency(Map<String, String> p) {
        Session ss = tokens.get(s(p, "token"));
        return currency(ss == null ? "HKD" : ss.currency);
    }

    /** Unit price in the base currency: the last tier (ascending) whose quantity is at most qty. */
    private static double unitBase(Product x, int qty) {
        double unit = x.tiers.get(0)[1];
        for (double[] t : x.tiers) {
            unit = t[0] <= qty ? t[1] : unit;
        }
        return unit;
    }

    private static double convert(double base, Currency c) {
        return round2(base * c.rate);
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String fmt(Currency c, double v) {
        return c.code + " " + String.format(Locale.US, "%,.2f", v);
    }

    private static String plain(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private double fee(String method, double amount) {
        return round2(amount * seed.fees.get(method));
    }

    private List<Object> tiers(Product x, Currency c) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < x.tiers.size(); i++) {
            int q = (int) x.tiers.get(i)[0];
            double unit = convert(x.tiers.get(i)[1], c);
            out.add(m("quantity", String.valueOf(q), "price", unit, "price_format", fmt(c, unit), "price_ys", fmt(c, round2(unit * q)),
                    "is_highlight", i == x.tiers.size() - 1 ? 1 : 0));
        }
        return out;
    }

    private Map<String, Object> item(Product x, Currency c, String base, boolean zh) {
        return m("product_id", x.product_id, "long_id", x.long_id, "name", localized(x.name, x.name_zh, zh), "thumb", img(base, x.images.get(0)),
                "single_color", x.single_color, "unit", x.unit, "font_color", x.font_color, "bg_color", x.bg_color,
                "minimum", String.valueOf(x.minimum), "price", fmt(c, convert(unitBase(x, x.minimum), c)), "price_array", tiers(x, c));
    }

    // ---- cart, wish list and orders

    private Line line(Product x, String color, String size, int qty, boolean sample) {
        Line l = new Line();
        l.id = String.valueOf(++seq);
        l.product = x;
        l.color = color;
        l.size = size;
        l.qty = qty;
        l.sample = sample;
        return l;
    }

    private static Line wish(Account a, Product x) {
        for (Line w : a.wishes) {
            if (w.product == x) {
                return w;
            }
        }
        return null;
    }

    private static List<Line> lines(Account a, boolean sample) {
        List<Line> out = new ArrayList<>();
        for (Line l : a.lines) {
            if (l.sample == sample) {
                out.add(l);
            }
        }
        return out;
    }

    private static Line ownedLine(Account a, String id) {
        for (Line l : a.lines) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        throw fail("This item is not in your cart");
    }

    private static int quantity(Map<String, String> p, Product x) {
        int qty = num(s(p, "quantity"), 0);
        check(qty >= x.minimum, "The minimum order quantity is " + x.minimum);
        return qty;
    }

    /** Adds each line, priced in this currency at its quantity's tier, to out and returns their rounded sum. */
    private static double priceLines(List<Line> ls, Currency c, String base, boolean zh, List<Object> out) {
        double sum = 0;
        for (Line l : ls) {
            double unit = convert(unitBase(l.product, l.qty), c);
            sum += round2(unit * l.qty);
            out.add(lineMap(l, c, base, zh, unit));
        }
        return sum;
    }

    private static Map<String, Object> lineMap(Line l, Currency c, String base, boolean zh, double unit) {
        return m("kshop_product_id", l.id, "no", l.id, "product_id", l.product.product_id, "long_id", l.product.long_id, "name", localized(l.product.name, l.product.name_zh, zh),
                "model", l.product.model, "quantity", String.valueOf(l.qty), "unit_price", fmt(c, unit), "total_price", fmt(c, round2(unit * l.qty)),
                "pantone_price", "", "option_name", l.size == null ? "" : "Size", "option_value", l.size == null ? "" : l.size,
                "option_color", l.color, "image_cover", img(base, l.product.images.get(0)), "is_sample", l.sample ? 1 : 0);
    }

    private Order order(Account a, List<Line> ls, Address ad, String method, String comment, Currency c) {
        Order o = new Order();
        o.id = String.valueOf(++seq);
        o.account = a;
        o.date = now();
        o.status = "pending";
        o.method = method;
        o.comment = comment;
        o.currency = c.code;
        o.address = addressMap(ad, false);
        for (Line l : ls) {
            Line x = line(l.product, l.color, l.size, l.qty, l.sample);
            x.unit = convert(unitBase(l.product, l.qty), c);
            o.sub += round2(x.unit * x.qty);
            o.lines.add(x);
        }
        o.sub = round2(o.sub);
        o.ship = convert(seed.shipping, c);
        o.fee = fee(method, o.sub + o.ship);
        o.total = round2(o.sub + o.ship + o.fee);
        o.history.add(new String[]{o.date, "pending", "Order placed"});
        orders.add(0, o);
        return o;
    }

    /** The amount charged for a method: card and PayPal charges are in USD, as the app labels them; a transfer is in the order's currency. */
    private double charge(Order o, String method) {
        double total = round2(o.sub + o.ship + fee(method, o.sub + o.ship));
        return "bank_transfer".equals(method) ? total : round2(total / currency(o.currency).rate * currency("USD").rate);
    }

    private static Order unpaid(Order o) {
        check("pending".equals(o.status), "This order is not awaiting payment");
        return o;
    }

    private Order ownedOrder(Account a, String id) {
        for (Order o : orders) {
            if (o.account == a && o.id.equals(id)) {
                return o;
            }
        }
        throw fail("Order not found");
    }

    private static void setStatus(Order o, String status, String comment) {
        o.status = status;
        o.history.add(new String[]{now(), status, comment});
    }

    private Map<String, Object> orderMap(Order o, String base, boolean zh) {
        Currency c = currency(o.currency);
        List<Object> ls = new ArrayList<>(), hs = new ArrayList<>();
        for (Line l : o.lines) {
            ls.add(lineMap(l, c, base, zh, l.unit));
        }
        for (String[] h : o.history) {
            hs.add(m("date_added", h[0], "status", title(h[1], zh), "comment", h[2]));
        }
        List<Object> totals = new ArrayList<>();
        totals.add(m("title", "Sub-Total", "text", fmt(c, o.sub)));
        totals.add(m("title", "Flat Shipping Rate", "text", fmt(c, o.ship)));
        totals.add(m("title", "Handling Fee", "text", fmt(c, o.fee)));
        totals.add(m("title", "Total", "text", fmt(c, o.total)));
        String[] methods = {"bank_transfer", "Bank Transfer", "stripe", "Credit Card", "paypal", "PayPal", "paydollar", "Visa / MasterCard"};
        String methodTitle = o.method;
        for (int i = 0; i < methods.length; i += 2) {
            methodTitle = methods[i].equals(o.method) ? methods[i + 1] : methodTitle;
        }
        boolean pending = "pending".equals(o.status);
        return m("order_id", o.id, "date_added", o.date, "status", title(o.status, zh), "shipping_method", "Flat Shipping Rate",
                "payment_method", methodTitle, "shipping_address", o.address, "comment", o.comment,
                "bank_info", "bank_transfer".equals(o.method) ? bankInfo(c, o.total, o.vouchers, base) : null,
                "products", ls, "totals", totals, "histories", hs,
                "refund_status", "complete".equals(o.status) ? 1 : 0, "is_can_paid", pending ? 1 : 0,
                "paypal", m("pay", plain(charge(o, "paypal"))), "paydollar", m("pay", plain(charge(o, "paydollar"))),
                "stripe", m("pay", plain(charge(o, "stripe"))));
    }

    private Map<String, Object> bankInfo(Currency c, double total, List<String> voucherNames, String base) {
        List<Object> urls = new ArrayList<>();
        for (String v : voucherNames) {
            urls.add(img(base, v));
        }
        return m("bank_name", seed.bank.get("bank_name"), "bank_account", seed.bank.get("bank_account"), "account_name", seed.bank.get("account_name"),
                "country_id", seed.bank.get("country_id"), "currency_code", c.code, "decimal_place", "2", "total", fmt(c, total), "bank_transfer", urls);
    }

    private static String title(String status, boolean zh) {
        for (int i = 0; i < STATUSES.length; i++) {
            if (STATUSES[i].equals(status)) {
                return zh ? TITLES_ZH[i] : TITLES_EN[i];
            }
        }
        return status;
    }

    // ---- images

    private String store(Upload u) {
        check(u != null && u.bytes.length > 0, "Please choose an image");
        String ext = u.filename.contains(".") ? u.filename.substring(u.filename.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "jpg";
        String name = "upload-" + (++seq) + "." + ext;
        uploads.put(name, u.bytes);
        return name;
    }

    private static Map<String, Object> withThumb(Map<String, Object> x, String base) {
        Map<String, Object> out = new LinkedHashMap<>(x);
        out.put("thumb", img(base, (String) out.remove("name")));
        return out;
    }

    private static String img(String base, String name) {
        return base + "image/" + name + (name.contains(".") ? "" : ".png");
    }

    // ---- small helpers

    private static Reply ok(String info, Object data) {
        return new Reply(info, data);
    }

    private static Fail fail(String info) {
        return new Fail(info, null);
    }

    private static void check(boolean ok, String info) {
        if (!ok) {
            throw fail(info);
        }
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static String or(String v, String old) {
        return v.isEmpty() ? (old == null ? "" : old) : v;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static String localized(String en, String zh, boolean useZh) {
        return useZh && zh != null ? zh : en;
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * Math.max(1, size)));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            out.put((String) kv[i], kv[i + 1]);
        }
        return out;
    }
}
