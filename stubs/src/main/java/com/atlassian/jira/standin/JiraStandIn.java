/*
 * Stand-in for Jira, the host that loads this plugin. It reads the plugin's atlassian-plugin.xml
 * from the classpath, starts the plugin over stand-ins of Jira's services and serves, on 127.0.0.1
 * under /jira, the descriptor's web actions, an issue page that shows the plugin's field, and an
 * issue search (/jira/issues/?jql=...) by that field through the plugin's searcher. The user is
 * the one named in HTTP Basic authorization; passwords are not checked.
 * Settings (system properties): jira.port (2990), jira.data (stubs/jira.properties: the instance's
 * statuses, issues and administrators), ao.url (an in-memory HSQLDB), cluster.port and
 * cluster.peers (this node's UDP port and its peers', comma-separated; none by default).
 */
package com.atlassian.jira.standin;

import com.atlassian.activeobjects.internal.HsqlActiveObjects;
import com.atlassian.jira.cluster.ClusterMessagingService;
import com.atlassian.jira.config.ConstantsManager;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.customfields.CustomFieldSearcher;
import com.atlassian.jira.issue.customfields.FieldSortsCustomFieldSearcher;
import com.atlassian.jira.issue.customfields.impl.CalculatedCFType;
import com.atlassian.jira.issue.customfields.searchers.transformer.CustomFieldInputHelper;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.index.IndexingFeatures;
import com.atlassian.jira.issue.status.Status;
import com.atlassian.jira.jql.operand.JqlOperandResolver;
import com.atlassian.jira.search.DefaultValueLoaderFieldSort;
import com.atlassian.jira.search.FieldSort;
import com.atlassian.jira.search.FieldValueLoader;
import com.atlassian.jira.security.GlobalPermissionManager;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.security.xsrf.DoesNotRequireXsrfCheck;
import com.atlassian.jira.security.xsrf.XsrfTokenGenerator;
import com.atlassian.jira.web.FieldVisibilityManager;
import com.atlassian.jira.web.action.JiraWebActionSupport;
import com.atlassian.query.operator.Operator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class JiraStandIn {
    private static final Pattern ACTION = Pattern.compile("/jira/secure/admin/(\\w+)(?:!(\\w+))?\\.jspa");
    /** A reduced JQL: an optional clause (field, operator, value), then an optional ORDER BY. */
    private static final Pattern JQL = Pattern.compile("(?i)\\s*(?:(cf\\[\\d+]|\"[^\"]*\")\\s*"
            + "(!=|!~|>=|<=|=|~|>|<|is\\s+not|is|not\\s+in|in)\\s*(\"[^\"]*\"|\\([^)]*\\)|[^\\s\"()]+))?"
            + "\\s*(?:order\\s+by\\s+(cf\\[\\d+]|\"[^\"]*\")(?:\\s+(asc|desc))?)?\\s*");

    /**
     * Issues are read once from the data file into this map, whereas Jira keeps them in its
     * database.
     */
    private final Map<String, Issue> issues = new HashMap<>();
    private final Map<String, Element> actions = new HashMap<>();
    private final JiraAuthenticationContext authenticationContext = new JiraAuthenticationContext();
    private final VelocityEngine velocity = new VelocityEngine();
    private final PluginContainer container;
    private final CalculatedCFType fieldType;
    private final CustomField field;
    private final CustomFieldSearcher searcher;
    private final String fieldView;

    private JiraStandIn(Properties data, Element plugin, int port) throws Exception {
        Map<String, Status> statuses = new TreeMap<>();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("status.")) {
                statuses.put(key.substring(7), new Status(key.substring(7), data.getProperty(key)));
            }
        }
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("issue.")) {
                issues.put(key.substring(6), new Issue(key.substring(6), statuses.get(data.getProperty(key))));
            }
        }
        ResourceBundle i18n = null;
        for (Element resource : elements(plugin, "resource")) {
            if (resource.getAttribute("type").equals("i18n")) {
                i18n = ResourceBundle.getBundle(resource.getAttribute("location"));
            }
        }
        List<Class<?>> entityTypes = new ArrayList<>();
        for (Element entity : elements(plugin, "entity")) {
            entityTypes.add(Class.forName(entity.getTextContent().trim()));
        }
        List<Integer> peers = Arrays.stream(System.getProperty("cluster.peers", "").split(","))
                .filter(peer -> !peer.isBlank()).map(peer -> Integer.valueOf(peer.trim())).toList();

        container = new PluginContainer(
                new HsqlActiveObjects(System.getProperty("ao.url", "jdbc:hsqldb:mem:jira"), entityTypes.toArray(new Class[0])),
                new ClusterMessagingService("node-" + port, Integer.getInteger("cluster.port", 0), peers),
                new ConstantsManager(statuses.values()),
                new GlobalPermissionManager(Set.of(data.getProperty("administrators", "").split(","))),
                authenticationContext, i18n, new JqlOperandResolver(), new CustomFieldInputHelper(),
                new FieldVisibilityManager(), new IndexingFeatures(), new XsrfTokenGenerator());

        // Only the first customfield-type and customfield-searcher modules are loaded, as one
        // field with the fixed id customfield_10000; Jira loads every module and gives each
        // configured field its own id.
        Element fieldModule = elements(plugin, "customfield-type").get(0);
        fieldType = (CalculatedCFType) container.create(Class.forName(fieldModule.getAttribute("class")));
        fieldView = elements(fieldModule, "resource").get(0).getAttribute("location");
        field = new CustomField("customfield_10000", i18n.getString(fieldModule.getAttribute("i18n-name-key")));
        Element searcherModule = elements(plugin, "customfield-searcher").get(0);
        searcher = (CustomFieldSearcher) container.create(Class.forName(searcherModule.getAttribute("class")));
        searcher.init(field);

        for (Element action : elements(plugin, "action")) {
            actions.put(action.getAttribute("alias"), action);
        }
        velocity.setProperty("resource.loaders", "class");
        velocity.setProperty("resource.loader.class.class", ClasspathResourceLoader.class.getName());
        velocity.init();
    }

    public static void main(String[] args) throws Exception {
        Properties data = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of(System.getProperty("jira.data", "stubs/jira.properties")))) {
            data.load(reader);
        }
        Element plugin;
        try (InputStream descriptor = JiraStandIn.class.getResourceAsStream("/atlassian-plugin.xml")) {
            plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(descriptor).getDocumentElement();
        }
        int port = Integer.getInteger("jira.port", 2990);
        JiraStandIn jira = new JiraStandIn(data, plugin, port);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/jira/", jira::handle);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                jira.container.stop();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
        System.out.println("Jira stand-in: http://127.0.0.1:" + port + "/jira/secure/admin/ViewStatusColors!default.jspa");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String user = user(exchange.getRequestHeaders().getFirst("Authorization"));
            String path = exchange.getRequestURI().getPath();
            Matcher action = ACTION.matcher(path);
            if (user == null) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Jira\"");
                send(exchange, 401, "Log in to see this page.");
                return;
            }
            authenticationContext.setLoggedInUser(user);
            if (path.startsWith("/jira/browse/") && issues.containsKey(path.substring(13))) {
                browse(exchange, issues.get(path.substring(13)));
            } else if (path.equals("/jira/issues/")) {
                search(exchange, parameters(exchange).getOrDefault("jql", ""));
            } else if (action.matches() && actions.containsKey(action.group(1))) {
                action(exchange, actions.get(action.group(1)), action.group(2));
            } else {
                send(exchange, 404, "Not found.");
            }
        } catch (Exception e) {
            send(exchange, 500, e.toString());
        }
    }

    /**
     * A new action for the request, its parameters set through its setters, then do[Command]()
     * (doExecute() without a command), then its redirect or the view that its result names.
     * doExecute() takes only a request with the user's form token (atl_token), unless it or its
     * class is marked @DoesNotRequireXsrfCheck.
     */
    private void action(HttpExchange exchange, Element element, String command) throws Exception {
        JiraWebActionSupport action = (JiraWebActionSupport) container.create(Class.forName(element.getAttribute("name")));
        Map<String, String> parameters = parameters(exchange);
        Method method = action.getClass().getMethod(command == null ? "doExecute" : "do" + capitalize(command));
        if (method.getName().equals("doExecute") && !method.isAnnotationPresent(DoesNotRequireXsrfCheck.class)
                && !action.getClass().isAnnotationPresent(DoesNotRequireXsrfCheck.class)
                && !action.getXsrfToken().equals(parameters.get("atl_token"))) {
            send(exchange, 403, "The form's security token is missing or out of date. Open the form again and resubmit it.");
            return;
        }
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            try {
                // Only setters that take one String are called, so a parameter whose setter takes
                // another type is skipped; Jira's webwork converts values to the setter's type.
                action.getClass().getMethod("set" + capitalize(parameter.getKey()), String.class).invoke(action, parameter.getValue());
            } catch (NoSuchMethodException e) {
                // A parameter that the action does not take.
            }
        }
        String result = (String) method.invoke(action);
        if (action.getRedirectUrl() != null) {
            exchange.getResponseHeaders().set("Location", action.getRedirectUrl());
            send(exchange, 302, "");
            return;
        }
        // The permissionviolation result becomes a bare 403 text, not the page that Jira renders
        // for it.
        if (result.equals("permissionviolation")) {
            send(exchange, 403, "You do not have permission to see this page.");
            return;
        }
        for (Element view : elements(element, "view")) {
            if (view.getAttribute("name").equals(result)) {
                send(exchange, 200, render(view.getTextContent().trim(), "action", action));
                return;
            }
        }
        throw new IllegalStateException("No view for result " + result);
    }

    private void browse(HttpExchange exchange, Issue issue) throws IOException {
        String value = render(fieldView, "value", fieldType.getValueFromIssue(field, issue));
        send(exchange, 200, "<html><head><title>" + issue.getKey() + "</title></head><body><h2>" + issue.getKey()
                + "</h2><p>Status: " + issue.getStatus().getNameTranslation() + "</p><p>" + field.getName() + ": "
                + value + "</p></body></html>");
    }

    /**
     * Issues whose field value, as text, matches the clause (= and != exact, IS / IS NOT EMPTY),
     * in key order or ordered by the loader of the searcher's field sort.
     */
    private void search(HttpExchange exchange, String jql) throws IOException {
        Matcher query = JQL.matcher(jql);
        if (!query.matches() || !isField(query.group(1)) || !isField(query.group(4))) {
            send(exchange, 400, "A search takes one clause on " + field.getClauseNames().getPrimaryName() + " or \""
                    + field.getName() + "\", then ORDER BY that field, ASC or DESC; either may be left out.");
            return;
        }
        Operator operator = null;
        String value = null;
        if (query.group(2) != null) {
            String text = query.group(2).toLowerCase().replaceAll("\\s+", " ");
            operator = Arrays.stream(Operator.values()).filter(o -> o.getDisplayString().equals(text)).findFirst().get();
            if (!searcher.getCustomFieldSearcherClauseHandler().getSupportedOperators().contains(operator)) {
                send(exchange, 400, "The operator '" + text + "' is not supported by the field '" + field.getName() + "'.");
                return;
            }
            value = query.group(3).replaceAll("^\"(.*)\"$", "$1");
            // Value lists in parentheses are refused even for IN and NOT IN, which the pattern
            // reads, whereas Jira's IN takes a list.
            if ((operator == Operator.IS || operator == Operator.IS_NOT) != query.group(3).equalsIgnoreCase("EMPTY")
                    || query.group(3).startsWith("(")) {
                send(exchange, 400, "IS and IS NOT take EMPTY; = and != take a word or a quoted string.");
                return;
            }
        }
        Map<Issue, String> stored = new LinkedHashMap<>();
        // Matching scans every issue's computed value, whereas Jira answers JQL from its index;
        // the searcher is consulted only for its operators and its field sort.
        for (Issue issue : new TreeMap<>(issues).values()) {
            String text = fieldType.getStringFromSingularObject(fieldType.getValueFromIssue(field, issue));
            if (operator == null || (operator == Operator.IS ? text == null
                    : text != null && (operator == Operator.IS_NOT || text.equals(value) == (operator == Operator.EQUALS)))) {
                stored.put(issue, text);
            }
        }
        List<Issue> found = new ArrayList<>(stored.keySet());
        if (query.group(4) != null) {
            FieldSort.Order order = FieldSort.Order.valueOf(query.group(5) == null ? "ASC" : query.group(5).toUpperCase());
            DefaultValueLoaderFieldSort sort = (DefaultValueLoaderFieldSort) ((FieldSortsCustomFieldSearcher) searcher)
                    .getFieldSorts(field, order).get(0);
            Comparator<Issue> comparator = comparator(sort.getFieldValueLoader(), stored);
            found.sort(sort.getOrder() == FieldSort.Order.DESC ? comparator.reversed() : comparator);
        }
        StringBuilder rows = new StringBuilder();
        for (Issue issue : found) {
            rows.append("<tr><td><a href=\"/jira/browse/").append(issue.getKey()).append("\">").append(issue.getKey())
                    .append("</a></td><td>").append(render(fieldView, "value", fieldType.getValueFromIssue(field, issue)))
                    .append("</td></tr>");
        }
        send(exchange, 200, "<html><head><title>Issues</title></head><body><table><tr><th>Key</th><th>"
                + field.getName() + "</th></tr>" + rows + "</table></body></html>");
    }

    private boolean isField(String name) {
        return name == null || name.equalsIgnoreCase(field.getClauseNames().getPrimaryName())
                || name.equalsIgnoreCase("\"" + field.getName() + "\"");
    }

    /** Orders issues by their stored values, each loaded once, with the loader's comparator. */
    private static <T> Comparator<Issue> comparator(FieldValueLoader<T> loader, Map<Issue, String> stored) {
        Map<Issue, T> values = new HashMap<>();
        stored.forEach((issue, text) -> values.put(issue, loader.loadValue(text)));
        return Comparator.comparing(values::get, loader.getComparator());
    }

    private String render(String template, String name, Object value) {
        VelocityContext context = new VelocityContext();
        context.put(name, value);
        StringWriter out = new StringWriter();
        velocity.getTemplate(template, "UTF-8").merge(context, out);
        return out.toString();
    }

    private static String user(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        return new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2)[0];
    }

    private static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> parameters = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            if (!pair.isEmpty()) {
                parameters.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
                        nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return parameters;
    }

    private static List<Element> elements(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        List<Element> elements = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            elements.add((Element) nodes.item(i));
        }
        return elements;
    }

    private static String capitalize(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
