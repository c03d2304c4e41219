/*
 * Plain stand-in for the product's JTS, SMS and Listener admin servers, for trying and testing the
 * admin client. It keeps its state in memory; it is not a rebuilt server.
 */
package standin;

import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServers {
    static final int JTS = 0, SMS = 1, LIS = 2, ERR = -1;
    static final String[] KIND = {"JTS", "SMS", "Listener"};
    static final String[] NAME = {"transaction server", "storage server", "listener"};
    static final int[] BUSY = {-1032, -20010, -25001};
    static final String[][] DEF = {
        {"running", "true", "ServerPort", "3333", "ErrorLogSize", "1024", "LogCount", "5", "CharacterSet", "",
         "SocketTimeout", "300", "BatchSize", "100", "ConnectionLog", "false", "TransactionLog", "false",
         "XmlLog", "false", "ErrorLog", "true", "SocketLog", "false", "ServiceVersion", "stand-in 1.0",
         "DatabaseSupport", "MSSQL, Oracle, Postgres", "ServiceSupport", "none (stand-in)", "WorkFlowEnabled", "False"},
        {"running", "true", "Port", "3444", "SmsTransactionlog", "false", "SMSTransactionLogSize", "1048576",
         "SMSTransactionLogCount", "5", "ThresholdLogSize", "1048576", "ThresholdLogCount", "5",
         "ErrorLogSize", "1048576", "ErrorLogCount", "5", "ConThresholdLogSize", "1048576", "ConThresholdLogCount", "5",
         "ServerLogStatus", "info", "ThresholdLogStatus", "true", "ErrorLogStatus", "true",
         "ConThresholdLogStatus", "false", "ServerLogSize", "1048576", "ServerLogCount", "5", "Version", "stand-in 1.0"},
        {"running", "true", "ServerPort", "3555", "Version", "stand-in 1.0"}};
    static final String[] SMSF = {"Port", "SmsTransactionlog", "SMSTransactionLogSize", "SMSTransactionLogCount",
        "ThresholdLogSize", "ThresholdLogCount", "ErrorLogSize", "ErrorLogCount", "ConThresholdLogSize",
        "ConThresholdLogCount", "ServerLogStatus", "ThresholdLogStatus", "ErrorLogStatus", "ConThresholdLogStatus",
        "ServerLogSize", "ServerLogCount"};
    static final String[] JTSF = {"ServerPort", "SocketTimeout", "BatchSize", "TransactionLog", "ConnectionLog",
        "ErrorLog", "SocketLog", "ErrorLogSize", "LogCount", "CharacterSet"};
    static final String[] CF = {"CabinetName", "CabinetType", "Comment", "DatabaseType", "IP", "Port", "UserName",
        "UserPassword", "MinDBConnections", "MaxDBConnections", "Querytimeout", "Service"};

    @SuppressWarnings("serial")
    static class Fail extends Exception {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A cabinet's database: users {name,password,S|U,locked Y|N}, sessions, locks, compiled stems, trace id. */
    static class Db {
        String kind, trace;
        final Map<String, String[]> users = new LinkedHashMap<>();
        final List<String[]> sessions = new ArrayList<>(); // user, dbid, host, login, access, app, info
        final List<String[]> locks = new ArrayList<>();    // user, kind F|D|M|V, index, version, type, name, folder, time
        final Map<String, String> compiled = new LinkedHashMap<>();
    }

    static class Cat {
        String[] f;                                   // name, expiry, min objects, limit
        final List<String[]> tr = new ArrayList<>();  // name, mssql, oracle, postgres path
    }

    final int[] want = new int[3];
    final ServerSocket[] ss = new ServerSocket[3];
    final String dataFile;
    final Charset cs = Charset.forName(System.getProperty("standin.encoding", "UTF-8"));
    final Socket[] owner = new Socket[3];
    final Set<Socket> open = ConcurrentHashMap.newKeySet();
    final List<Map<String, String>> cfg = new ArrayList<>();
    final Map<String, Map<String, String>> cabs = new LinkedHashMap<>();
    final Map<String, Db> dbs = new LinkedHashMap<>();
    final List<String[]> newUsers = new ArrayList<>();
    final List<String[]> procs = new ArrayList<>();
    final Map<String, Cat> cats = new LinkedHashMap<>();
    final Map<String, String[]> labels = new LinkedHashMap<>(); // name, path, status, space, created, accessed
    int traceSeq = 100;

    public StandInServers(int jtsPort, int smsPort, int listenerPort, String dataFile) {
        want[JTS] = jtsPort; want[SMS] = smsPort; want[LIS] = listenerPort;
        this.dataFile = dataFile;
    }

    public static void main(String[] a) throws Exception {
        if (a.length < 3) {
            System.err.println("usage: java standin.StandInServers <jtsPort> <smsPort> <listenerPort> [dataFile]");
            System.exit(2);
        }
        StandInServers s = new StandInServers(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]),
            a.length > 3 ? a[3] : "stubs/standin/standin.data");
        s.start();
        System.out.println("stand-in on 127.0.0.1: JTS " + s.getJtsPort() + ", SMS " + s.getSmsPort()
            + ", Listener " + s.getListenerPort() + " (data " + s.dataFile + ")");
        Thread.currentThread().join();
    }

    public int getJtsPort() { return ss[JTS].getLocalPort(); }
    public int getSmsPort() { return ss[SMS].getLocalPort(); }
    public int getListenerPort() { return ss[LIS].getLocalPort(); }

    public synchronized void start() throws IOException {
        load();
        try {
            for (int k = 0; k < 3; k++) {
                ss[k] = new ServerSocket();
                ss[k].setReuseAddress(true);
                // port 0: a free port below 32768, as the client keeps ports in a short
                for (int port = want[k] != 0 ? want[k] : 20000 + (int) (Math.random() * 10000); !ss[k].isBound(); port++) {
                    try { ss[k].bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port)); }
                    catch (IOException busy) { if (want[k] != 0) throw busy; }
                }
            }
        } catch (IOException e) {
            stop();
            throw e;
        }
        for (int k = 0; k < 3; k++) {
            final int kind = k;
            daemon(() -> accept(kind));
        }
    }

    public void stop() {
        for (ServerSocket s : ss) close(s);
        for (Socket s : open) close(s);
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    static void close(Closeable c) {
        try { if (c != null) c.close(); } catch (IOException e) { }
    }

    void accept(int k) {
        while (true) {
            Socket s;
            try { s = ss[k].accept(); } catch (IOException e) { return; }
            open.add(s);
            daemon(() -> serve(k, s));
        }
    }

    void serve(int k, Socket s) {
        try (s) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            while (true) {
                int n;
                try { n = in.readInt(); } catch (EOFException e) { break; }
                if (n < 0) break;
                byte[] b = new byte[n];
                in.readFully(b);
                byte[] r = handle(k, s, new String(b, cs)).getBytes(cs);
                out.writeInt(r.length);
                out.write(r);
                out.flush();
            }
        } catch (IOException e) {
        } finally {
            synchronized (this) { if (owner[k] == s) owner[k] = null; }
            open.remove(s);
        }
    }

    // ---- substring-based tag access, tag names ignoring case ----
    static int find(String s, String n, int from) {
        for (int i = Math.max(from, 0), e = s.length() - n.length(); i <= e; i++)
            if (s.regionMatches(true, i, n, 0, n.length())) return i;
        return -1;
    }

    static String raw(String s, String tag) {
        int a = find(s, "<" + tag + ">", 0);
        if (a < 0) return null;
        int b = find(s, "</" + tag + ">", a += tag.length() + 2);
        return b < 0 ? null : s.substring(a, b);
    }

    static String v(String s, String tag) {
        String r = raw(s, tag);
        return r == null ? "" : r.trim();
    }

    static List<String> blocks(String s, String tag) {
        List<String> l = new ArrayList<>();
        String o = "<" + tag + ">", c = "</" + tag + ">";
        for (int a = find(s, o, 0), b; a >= 0 && (b = find(s, c, a)) >= 0; a = find(s, o, b))
            l.add(s.substring(a + o.length(), b));
        return l;
    }

    static StringBuilder ok() { return new StringBuilder("<Status>0</Status>"); }

    static StringBuilder t(StringBuilder b, String tag, Object val) {
        return b.append('<').append(tag).append('>').append(val == null ? "" : val).append("</").append(tag).append('>');
    }

    static String err(int code, String msg) { return "<Status>" + code + "</Status><Error>" + msg + "</Error>"; }

    static Fail fail(String msg) { return new Fail(ERR, msg); }

    static String key(String s) { return s.trim().toLowerCase(Locale.ROOT); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static void num(String val, String what, long min, long max) throws Fail {
        try {
            long n = Long.parseLong(val.trim());
            if (n >= min && n <= max) return;
        } catch (NumberFormatException e) { }
        throw fail(what + " must be a whole number from " + min + " to " + max);
    }

    boolean on(int k) { return Boolean.parseBoolean(cfg.get(k).get("running")); }

    synchronized String handle(int k, Socket s, String q) {
        String c = v(q, "AdminOption"), r;
        try {
            if (c.equals("Connect")) r = connect(k, s, q);
            else if (owner[k] != s) throw fail("this link holds no admin session; log in first");
            else if (c.equals("StartServer") || c.equals("StopServer")) r = startStop(k, c.equals("StartServer"), q);
            else r = k == JTS ? jts(c, q) : k == SMS ? sms(c, q) : lis(c, q);
        } catch (Fail f) {
            r = err(f.code, f.getMessage());
        } catch (RuntimeException e) {
            r = err(ERR, "stand-in failure: " + e);
        }
        System.out.println(KIND[k] + " " + c + " -> " + (r.startsWith("<Status>") ? v(r, "Status") : "0"));
        return r;
    }

    String connect(int k, Socket s, String q) throws Fail {
        Socket o = owner[k];
        if (o != null && o != s && !o.isClosed()) {
            if (!"Y".equalsIgnoreCase(v(q, "ForcefulLogin")))
                throw new Fail(BUSY[k], "Another administrator is logged in to this " + NAME[k] + ".");
            close(o);
        }
        owner[k] = s;
        Map<String, String> cf = cfg.get(k);
        StringBuilder r = ok();
        t(r, "ServiceType", KIND[k]);
        t(r, "Port", "Admin");
        if (k != JTS) return t(r, "Version", cf.get("Version")).toString();
        for (String x : new String[] {"ServiceVersion", "DatabaseSupport", "ServiceSupport", "WorkFlowEnabled"})
            t(r, x, cf.get(x));
        return r.toString();
    }

    String startStop(int k, boolean start, String q) throws Fail {
        if (start == on(k)) throw fail("The " + NAME[k] + " is already " + (start ? "running." : "stopped."));
        if (!start && k == JTS) {
            int n = 0;
            for (Db d : dbs.values()) n += d.sessions.size();
            if (n > 0 && !"Y".equalsIgnoreCase(v(q, "StopForcefully")))
                throw new Fail(-1032, n + " user session(s) are logged in. Stop the server and end them?");
            for (Db d : dbs.values()) d.sessions.clear();
        }
        cfg.get(k).put("running", String.valueOf(start));
        return ok().toString();
    }

    // ---- JTS ----
    Map<String, String> cab(String q) throws Fail {
        String n = v(q, "CabinetName");
        Map<String, String> c = cabs.get(key(n));
        if (c == null) throw fail("Cabinet " + n + " is not associated with this server.");
        return c;
    }

    Db db(String q) throws Fail {
        String n = cab(q).get("CabinetName");
        Db d = dbs.get(key(n));
        if (d == null) throw fail("The database of cabinet " + n + " does not exist.");
        return d;
    }

    Db login(String q) throws Fail {
        Db d = db(q);
        String[] u = d.users.get(key(v(q, "UserName")));
        if (u == null || !u[1].equals(v(q, "Password"))) throw fail("Invalid user name or password.");
        if (u[3].equals("Y")) throw fail("User " + u[0] + " is locked.");
        return d;
    }

    Db newDb(String kind) {
        Db d = new Db();
        d.kind = kind;
        for (String[] u : newUsers) d.users.put(key(u[0]), u.clone());
        return d;
    }

    static String kindOf(String dbType) {
        String s = dbType.toLowerCase(Locale.ROOT);
        return s.contains("ora") ? "oracle" : s.contains("postg") ? "postgres" : "mssql";
    }

    static Map<String, String> rec(String name) {
        Map<String, String> c = new LinkedHashMap<>();
        for (String x : CF) c.put(x, "");
        c.put("CabinetName", name);
        c.put("MinDBConnections", "1");
        c.put("MaxDBConnections", "10");
        c.put("Querytimeout", "60");
        return c;
    }

    static void setInfo(Map<String, String> c, String info) {
        for (String x : CF) {
            String y = v(info, x);
            if (!y.isEmpty() && !x.equals("CabinetName") && !x.equals("Comment")) c.put(x, y);
        }
    }

    Cat cat(String name) throws Fail {
        Cat c = cats.get(key(name));
        if (c == null) throw fail("Category " + name + " does not exist.");
        return c;
    }

    static void catXml(StringBuilder r, Cat c) {
        r.append("<Category>");
        t(r, "CategoryName", c.f[0]);
        t(r, "ExpiryTime", c.f[1]);
        t(r, "MinObjects", c.f[2]);
        t(r, "LimitOnTransactions", c.f[3]).append("<Transactions>");
        for (String[] x : c.tr) {
            r.append("<Transaction>");
            t(r, "Name", x[0]);
            t(r, "Path", "mssql#" + x[1] + "#oracle#" + x[2] + "#postgres#" + x[3] + "#").append("</Transaction>");
        }
        r.append("</Transactions></Category>");
    }

    static String norm(String db) { return db.equalsIgnoreCase("MSDE") ? "mssql" : db; }

    List<String> procList(String group, String db) {
        List<String> l = new ArrayList<>();
        for (String[] p : procs) {
            if (!p[0].equalsIgnoreCase(group)) continue;
            boolean fits = p[2].isBlank();
            for (String x : p[2].toLowerCase(Locale.ROOT).split("[ ,]+"))
                fits |= !x.isEmpty() && db.toLowerCase(Locale.ROOT).startsWith(x);
            if (fits) l.add(p[1]);
        }
        return l;
    }

    static void pick(String list, Map<String, String> m, List<String> out) throws Fail {
        for (String x : list.split(",")) {
            if ((x = x.trim()).isEmpty()) continue;
            String s = m.get(x);
            if (s == null) throw fail("Procedure number " + x + " is unknown for this cabinet.");
            out.add(s);
        }
    }

    String jts(String c, String q) throws Fail {
        Map<String, String> cf = cfg.get(JTS);
        StringBuilder r = ok();
        switch (c) {
            case "TestClientSocket":
                if (!on(JTS)) throw new Fail(-1001, "The transaction server is stopped.");
                break;
            case "GetServerProperty":
                r.append("<ServerInfo>");
                for (String x : new String[] {"ServerPort", "ErrorLogSize", "LogCount", "CharacterSet", "SocketTimeout", "BatchSize"})
                    if (!x.equals("CharacterSet") || !cf.get(x).isEmpty()) t(r, x, cf.get(x));
                r.append("<Debug>");
                for (String x : new String[] {"ConnectionLog", "TransactionLog", "XmlLog", "ErrorLog", "SocketLog"}) t(r, x, cf.get(x));
                r.append("</Debug></ServerInfo>");
                break;
            case "ChangeServerProperty": {
                String si = v(q, "ServerInfo");
                for (String x : new String[] {"ServerPort", "SocketTimeout", "BatchSize"})
                    if (raw(si, x) != null) num(v(si, x), x, x.equals("SocketTimeout") ? 0 : 1, 65535);
                for (String x : JTSF) if (raw(si, x) != null) cf.put(x, v(si, x));
                break;
            }
            case "EnableDisableXML":
                cf.put("XmlLog", String.valueOf(v(q, "EnableDisableFlag").equalsIgnoreCase("Y")));
                break;
            case "GetCabinetList":
                r.append("<CabinetList>");
                for (Map<String, String> x : cabs.values()) {
                    r.append("<CabinetInfo>");
                    for (String f : new String[] {"CabinetName", "MinDBConnections", "MaxDBConnections", "CabinetType", "Comment"})
                        t(r, f, x.get(f));
                    r.append("</CabinetInfo>");
                }
                r.append("</CabinetList>");
                break;
            case "GetCabinetProperty": {
                Map<String, String> x = cab(q);
                r.append("<CabinetInfo>");
                for (String f : CF) t(r, f, x.get(f));
                r.append("</CabinetInfo>");
                break;
            }
            case "AssociateCabinet": {
                String n = v(q, "CabinetName");
                if (n.isEmpty()) throw fail("A cabinet name is required.");
                if (!v(q, "CDKey").isEmpty()) throw fail("The licence key is not accepted.");
                if (cabs.containsKey(key(n))) throw fail("Cabinet " + n + " is already associated.");
                Map<String, String> x = rec(n);
                setInfo(x, q);
                Db d = dbs.computeIfAbsent(key(n), y -> newDb(kindOf(x.get("DatabaseType"))));
                if (d.kind == null) d.kind = kindOf(x.get("DatabaseType"));
                x.put("Comment", d.kind);
                cabs.put(key(n), x);
                break;
            }
            case "ChangeCabinetProperty": {
                Map<String, String> x = cab(q);
                String old = x.get("DatabaseType");
                setInfo(x, q);
                if (!old.equalsIgnoreCase(x.get("DatabaseType"))) x.put("Comment", kindOf(x.get("DatabaseType")));
                break;
            }
            case "DissociateCabinet":
                cabs.remove(key(cab(q).get("CabinetName")));
                break;
            case "TestCabinet": {
                Db d = db(q);
                t(r, "CabinetName", cab(q).get("CabinetName"));
                t(r, "Message", "database reachable; " + d.users.size() + " users, " + d.sessions.size() + " sessions");
                break;
            }
            case "DeleteCabinet": {
                Map<String, String> x = cab(q);
                db(q);
                if (!v(q, "UserName").equalsIgnoreCase(x.get("UserName")) || !v(q, "UserPassword").equals(x.get("UserPassword")))
                    throw fail("Invalid database user name or password.");
                dbs.remove(key(x.get("CabinetName")));
                break;
            }
            case "CreateCabinet": {
                String n = v(q, "CabinetName"), d = v(q, "Database");
                if (n.isEmpty()) throw fail("A cabinet name is required.");
                if (!v(q, "CDKey").isEmpty()) throw fail("The licence key is not accepted.");
                if (cabs.containsKey(key(n)) || dbs.containsKey(key(n))) throw fail("Cabinet " + n + " already exists.");
                Map<String, String> x = rec(n);
                x.put("CabinetType", v(q, "CabinetType"));
                x.put("DatabaseType", v(d, "DataBaseType"));
                for (String f : new String[] {"IP", "Port", "Service"}) x.put(f, v(d, f));
                String cu = v(d, "CabinetUserName");
                if (cu.equals("null")) cu = ""; // the client sends "null" when the database needs no cabinet user
                x.put("UserName", cu.isEmpty() ? v(d, "UserName") : cu);
                x.put("UserPassword", cu.isEmpty() ? v(d, "UserPassword") : v(d, "CabinetUserPassword"));
                x.put("Comment", v(d, "Comment").isEmpty() ? kindOf(x.get("DatabaseType")) : v(d, "Comment"));
                dbs.put(key(n), newDb(x.get("Comment")));
                cabs.put(key(n), x);
                break;
            }
            case "AuthenticateUser":
                login(q);
                break;
            case "GetUserList":
                for (String[] u : login(q).users.values()) t(r.append("<User>"), "Username", u[0]).append("</User>");
                break;
            case "GetListOfLoginUsers": {
                Db d = login(q);
                String ty = v(q, "UserType");
                for (String[] s : d.sessions) {
                    String[] u = d.users.get(key(s[0]));
                    String ut = u == null ? "U" : u[2];
                    if (!ty.isEmpty() && !ty.equalsIgnoreCase("All") && !ty.equalsIgnoreCase(ut)) continue;
                    r.append("<User>");
                    t(r, "UserName", s[0]);
                    t(r, "HostName", s[2]);
                    t(r, "UserDBId", s[1]);
                    t(r, "UserLoginTime", s[3]);
                    t(r, "AccessDateTime", s[4]);
                    t(r, "UserType", ut);
                    t(r, "ApplicationName", s[5]);
                    t(r, "ApplicationInfo", s[6]).append("</User>");
                }
                break;
            }
            case "DisconnectUsers": {
                Db d = login(q);
                for (String b : blocks(q, "User")) {
                    String id = v(b, "UserDBId"), h = v(b, "HostName");
                    d.sessions.removeIf(s -> s[1].equals(id) && (h.isEmpty() || h.equalsIgnoreCase(s[2])));
                }
                break;
            }
            case "FetchLocks": {
                Db d = login(q);
                int i = Arrays.asList("1000", "0100", "0010", "0001").indexOf(v(q, "Flag"));
                if (i < 0) throw fail("Unknown lock flag " + v(q, "Flag") + ".");
                String kind = "FDMV".substring(i, i + 1), tu = v(q, "TargetUserName");
                for (String[] l : d.locks) {
                    if (!l[1].equals(kind) || !tu.isEmpty() && !tu.equalsIgnoreCase(l[0])) continue;
                    r.append("<Lock>");
                    t(r, "UserName", l[0]);
                    t(r, "ObjectIndex", l[2]);
                    t(r, "Type", l[4]);
                    t(r, "VersionNo", l[3]);
                    t(r, "Name", l[5]);
                    t(r, "FolderPath", l[6]);
                    t(r, "LockedDateTime", l[7]).append("</Lock>");
                }
                break;
            }
            case "ProcessLocks": {
                Db d = login(q);
                for (String b : blocks(q, "Lock")) {
                    String ty = v(b, "ObjectType").toUpperCase(Locale.ROOT), ix = v(b, "ObjectIndex"), ver = v(b, "VersionNo");
                    // D stands for a document or one of its versions: the version number tells them apart
                    d.locks.removeIf(l -> l[2].equals(ix) && (ty.equals("D") ? "DV".contains(l[1]) && sameVersion(l[3], ver)
                        : l[1].equals(ty)));
                }
                break;
            }
            case "UnlockUser": {
                String[] u = db(q).users.get(key(v(q, "UserName")));
                if (u == null || !u[1].equals(v(q, "UserPassword"))) throw fail("Invalid user name or password.");
                u[3] = "N";
                break;
            }
            case "GetCategoryList":
                r.append("<CategoryList>");
                for (Cat x : cats.values()) catXml(r, x);
                r.append("</CategoryList>");
                break;
            case "GetCategoryProperty":
                catXml(r, cat(v(q, "CategoryName")));
                break;
            case "AssociateCategory": {
                String n = v(q, "CategoryName");
                if (n.isEmpty()) throw fail("A category name is required.");
                if (cats.containsKey(key(n))) throw fail("Category " + n + " already exists.");
                num(v(q, "ExpiryTime"), "Expiry time", 0, Long.MAX_VALUE);
                num(v(q, "MinObjects"), "Minimum objects", 0, Integer.MAX_VALUE);
                num(v(q, "LimitOnTransactions"), "Limit on transactions", 0, Integer.MAX_VALUE);
                Cat x = new Cat();
                x.f = new String[] {n, v(q, "ExpiryTime"), v(q, "MinObjects"), v(q, "LimitOnTransactions")};
                cats.put(key(n), x);
                break;
            }
            case "DissociateCategory": {
                Cat x = cat(v(q, "CategoryName"));
                if (!x.tr.isEmpty()) throw fail("Category " + x.f[0] + " still has transactions.");
                cats.remove(key(x.f[0]));
                break;
            }
            case "MoveTransactions": {
                Cat to = cat(v(q, "TargetCategoryName"));
                List<Object[]> mv = new ArrayList<>();
                for (String b : blocks(q, "Category")) {
                    Cat from = cat(v(b, "CategoryName"));
                    for (String tb : blocks(b, "Transaction")) {
                        String n = v(tb, "Name");
                        String[] x = from.tr.stream().filter(y -> y[0].equalsIgnoreCase(n)).findFirst()
                            .orElseThrow(() -> fail("Transaction " + n + " is not in category " + from.f[0] + "."));
                        mv.add(new Object[] {from, x});
                    }
                }
                for (Object[] m : mv)
                    if (m[0] != to && ((Cat) m[0]).tr.remove(m[1])) to.tr.add((String[]) m[1]);
                break;
            }
            case "EnableDisableTrace": {
                Db d = db(q);
                if (v(q, "EnableDisableFlag").equalsIgnoreCase("Y")) t(r, "TraceId", d.trace = String.valueOf(++traceSeq));
                else d.trace = null;
                break;
            }
            case "GetGlobalProcedureList": {
                String db = norm(v(q, "DataBaseType"));
                r.append("<Procedures><DocDB>");
                for (String n : procList("DocDB", db)) t(r, "Name", n);
                r.append("</DocDB><ISRVR>");
                for (String n : procList("ISRVR", db)) t(r, "Name", n);
                r.append("</ISRVR></Procedures>");
                break;
            }
            case "GetExistingProcedureList":
                r.append("<Procedures>");
                for (String n : db(q).compiled.values()) t(r, "Name", n);
                r.append("</Procedures>");
                break;
            case "Compile":
                compile(q);
                break;
            case "RunScript": {
                db(q);
                int a = find(q, "<Script>", 0), b = q.length() - 9;
                while (b >= 0 && !q.regionMatches(true, b, "</Script>", 0, 9)) b--;
                if (a < 0 || b < a + 8 || q.substring(a + 8, b).isBlank()) throw fail("The script is empty.");
                break;
            }
            case "UpgradeLicense":
                throw fail("The licence key is not accepted.");
            default:
                throw fail("Unknown command.");
        }
        return r.toString();
    }

    static boolean sameVersion(String a, String b) {
        try { return Double.parseDouble(a) == Double.parseDouble(b); } catch (NumberFormatException e) { return a.equals(b); }
    }

    /** Maps the client's procedure numbers back to script names the way its compile dialog numbers them. */
    void compile(String q) throws Fail {
        Map<String, String> c = cab(q);
        Db d = db(q);
        String type = c.get("CabinetType").toUpperCase(Locale.ROOT), db = norm(c.get("Comment"));
        if (!type.equals("B") && !type.equals("R")) type = "I";
        Map<String, String> doc = new LinkedHashMap<>(), isr = new LinkedHashMap<>();
        if (!type.equals("I")) {
            int j = 4;
            for (String n : procList("DocDB", db))
                if (!n.matches("(?i)(Drop|Tables|Post)\\.sql")) doc.put(String.valueOf(j++), n.substring(0, n.indexOf('.')));
        }
        if (!type.equals("R")) {
            int j = type.equals("B") ? 2 : 3;
            for (String n : procList("ISRVR", db)) {
                boolean skip = n.matches("(?i)(DropImage|CreateIsrvr)\\.sql") && db.matches("(?i)mssql|msde")
                    || n.matches("(?i)ISOra(Create|Drop)\\.sql") && db.equalsIgnoreCase("Oracle")
                    || n.matches("(?i)(DropImage|Create)\\.sql") && db.equalsIgnoreCase("Postgres");
                if (!skip) isr.put(String.valueOf(j++), n.substring(0, n.indexOf('.')));
            }
        }
        String pl = v(q, "ProcedureList");
        if (pl.isEmpty()) throw fail("No procedures were chosen.");
        List<String> out = new ArrayList<>();
        if (pl.equalsIgnoreCase("all")) {
            out.addAll(doc.values());
            out.addAll(isr.values());
        } else {
            String[] p = pl.split("#", -1);
            pick(type.equals("I") ? "" : p[0], doc, out);
            pick(type.equals("I") ? p[0] : type.equals("B") && p.length > 1 ? p[1] : "", isr, out);
        }
        for (String s : out) d.compiled.put(s.toUpperCase(Locale.ROOT), s);
    }

    // ---- SMS ----
    String sms(String c, String q) throws Fail {
        Map<String, String> cf = cfg.get(SMS);
        if (c.equals("GetServerProperty")) {
            StringBuilder r = t(new StringBuilder("<ServerStatus>"), "Status", on(SMS) ? "Running" : "Stopped");
            for (String x : SMSF) t(r, x, cf.get(x));
            r.append("</ServerStatus><LabelList>");
            for (String[] l : labels.values()) {
                r.append("<Label>");
                t(r, "LabelName", l[0]);
                t(r, "Location", l[1]);
                t(r, "Createdon", l[4]);
                t(r, "Lastaccessedon", l[5]);
                t(r, "SpaceUsed", l[3]);
                t(r, "Status", l[2]).append("</Label>");
            }
            return r.append("</LabelList><Status>0</Status>").toString();
        }
        if (!c.equals("SetServerProperty")) throw fail("Unknown command.");
        String ini = raw(q, "ServerIni"), pf = raw(q, "PropertyFile");
        if (ini != null) {
            num(v(ini, "Port"), "Port", 1, 32767);
            cf.put("Port", v(ini, "Port"));
        }
        for (String x : SMSF) {
            if (pf == null || x.equals("Port") || raw(pf, x) == null) continue;
            String y = v(pf, x);
            if (x.equals("SmsTransactionlog")) y = String.valueOf(y.equalsIgnoreCase("DEBUG") || y.equalsIgnoreCase("true"));
            if (x.equals("ServerLogStatus")) y = y.toLowerCase(Locale.ROOT);
            cf.put(x, y);
        }
        for (String b : blocks(q, "Label")) label(b);
        return ok().toString();
    }

    void label(String b) throws Fail {
        String op = v(b, "Operation").toUpperCase(Locale.ROOT), n = v(b, "LabelName"), p = v(b, "LabelPath");
        String[] cur = labels.get(key(n));
        if (n.isEmpty()) throw fail("A label name is required.");
        if (op.equals("R")) {
            if (cur == null) throw fail("Label " + n + " does not exist.");
            labels.remove(key(n));
            return;
        }
        if (!op.equals("A") && !op.equals("M")) throw fail("Unknown label operation " + op + ".");
        if (p.isEmpty()) throw fail("A label path is required.");
        if (op.equals("M") && cur == null) throw fail("Label " + n + " does not exist.");
        if (!v(b, "OverWrite").equalsIgnoreCase("Y")) {
            if (op.equals("A") && cur != null) throw new Fail(-20011, "Label " + n + " already exists.");
            for (String[] l : labels.values())
                if (l != cur && l[1].equalsIgnoreCase(p)) throw new Fail(-20011, "Path " + p + " is already used by label " + l[0] + ".");
        }
        if (cur == null) labels.put(key(n), new String[] {n, p, "Mounted", "0", now(), now()});
        else cur[1] = p;
    }

    // ---- Listener ----
    String lis(String c, String q) throws Fail {
        Map<String, String> cf = cfg.get(LIS);
        StringBuilder r = ok();
        if (c.equals("GetServerProperty")) {
            t(r, "ServerStatus", on(LIS) ? 1 : 0);
            t(r, "ServerPort", cf.get("ServerPort"));
        } else if (c.equals("SetServerProperty")) {
            num(v(q, "ServerPort"), "Server port", 1, 65535);
            cf.put("ServerPort", v(q, "ServerPort"));
        } else throw fail("Unknown command.");
        return r.toString();
    }

    // ---- start data ----
    Db dbOf(String cabinet) { return dbs.computeIfAbsent(key(cabinet), x -> new Db()); }

    synchronized void load() throws IOException {
        cfg.clear(); cabs.clear(); dbs.clear(); newUsers.clear(); procs.clear(); cats.clear(); labels.clear();
        for (String[] d : DEF) {
            Map<String, String> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < d.length; i += 2) m.put(d[i], d[i + 1]);
            cfg.add(m);
        }
        if (dataFile == null) return;
        int no = 0;
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            no++;
            if ((line = line.trim()).isEmpty() || line.startsWith("#")) continue;
            String[] p = Arrays.copyOf(line.split("\\|", -1), 16);
            for (int i = 0; i < p.length; i++) p[i] = p[i] == null ? "" : p[i].trim();
            switch (p[0].toLowerCase(Locale.ROOT)) {
                case "jts": cfg.get(JTS).put(p[1], p[2]); break;
                case "sms": cfg.get(SMS).put(p[1], p[2]); break;
                case "listener": cfg.get(LIS).put(p[1], p[2]); break;
                case "cabinet": {
                    Map<String, String> c = new LinkedHashMap<>();
                    for (int i = 0; i < CF.length; i++) c.put(CF[i], p[i + 1]);
                    cabs.put(key(p[1]), c);
                    Db d = dbOf(p[1]);
                    if (d.kind == null) d.kind = p[3];
                    break;
                }
                case "user":
                    dbOf(p[1]).users.put(key(p[2]), new String[] {p[2], p[3], p[4].isEmpty() ? "U" : p[4].toUpperCase(Locale.ROOT),
                        p[5].equalsIgnoreCase("Y") ? "Y" : "N"});
                    break;
                case "newuser":
                    newUsers.add(new String[] {p[1], p[2], p[3].isEmpty() ? "U" : p[3].toUpperCase(Locale.ROOT), "N"});
                    break;
                case "session": dbOf(p[1]).sessions.add(Arrays.copyOfRange(p, 2, 9)); break;
                case "lock":
                    p[3] = p[3].toUpperCase(Locale.ROOT);
                    dbOf(p[1]).locks.add(Arrays.copyOfRange(p, 2, 10));
                    break;
                case "procedure": procs.add(new String[] {p[1], p[2], p[3]}); break;
                case "compiled": dbOf(p[1]).compiled.put(p[2].toUpperCase(Locale.ROOT), p[2]); break;
                case "category": {
                    Cat c = new Cat();
                    c.f = Arrays.copyOfRange(p, 1, 5);
                    cats.put(key(p[1]), c);
                    break;
                }
                case "transaction": {
                    Cat c = cats.get(key(p[1]));
                    if (c == null) throw new IOException(dataFile + " line " + no + ": category " + p[1] + " is not defined above");
                    c.tr.add(Arrays.copyOfRange(p, 2, 6));
                    break;
                }
                case "label": labels.put(key(p[1]), Arrays.copyOfRange(p, 1, 7)); break;
                default: throw new IOException(dataFile + " line " + no + ": unknown record '" + p[0] + "'");
            }
        }
        for (Db d : dbs.values())
            if (d.users.isEmpty()) for (String[] u : newUsers) d.users.put(key(u[0]), u.clone());
    }
}
