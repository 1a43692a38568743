/*
 * Stand-in for the host's REST-to-Java code generator (not the real framework). From a base path of
 * a REST API and its complex types it generates, as Java 1.8 sources that need only the JRE: one
 * client class per path (one method per request, calling java.net.HttpURLConnection), an optional
 * Response class, an optional service class delegating to the path classes, and one data class per
 * complex type.
 */
package oracle.eclipse.tools.rest.client.directives;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.Type;

public class Api2Java {

    /** The generator settings, filled from the wizard's generation model. */
    public static class Parameters {
        public String packageName;
        public String connectionName;
        public String connectionUri;
        public String parameterDefaultType;
        public boolean useResponseObject;
        public boolean generateService;
        public boolean enableMcsAdapter;
        public String serviceClassName;
        public Map<Request, String> serviceRequestMap = new HashMap<>();
        public Map<Path, String> pathOverrides = new HashMap<>();
        public boolean printTimestamp;
        public boolean overwriteDataObjectClasses;
    }

    /** The generated sources: fully-qualified class name to Java source. */
    public static class CodeModel {
        private final Map<String, String> sources = new TreeMap<>();
        private boolean printTimestamp;

        public Map<String, String> build() {
            String header = printTimestamp ? "// Generated "
                    + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + "\n" : "";
            Map<String, String> result = new LinkedHashMap<>();
            sources.forEach((name, source) -> result.put(name, header + source));
            return result;
        }
    }

    /** A generated request method: its class, name, parameters (name to type) and body parameter. */
    private record Op(String cls, String name, Map<String, String> params, String body) {
    }

    private static final Pattern VARIABLE = Pattern.compile("\\{([^}:]*)(?::([^}]*))?\\}");
    private static final Pattern TYPE = Pattern.compile("[\\w$.<>,?\\[\\] ]+");
    private static final List<String> RESERVED_METHODS = List.of("call", "enc", "getClass", "notify", "notifyAll",
            "wait", "hashCode", "equals", "toString", "clone", "finalize");
    private static final String CLIENT = """
            public class %1$s {
                private final String baseUri;

                public %1$s() {
                    this(%2$s);
                }

                public %1$s(String baseUri) {
                    %3$s
                }
            """;
    private static final String ENC = """

                private static String enc(Object value) throws java.io.IOException {
                    return java.net.URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
                }
            """;
    private static final String CALL = """

                private static %1$s call(String method, String url, String body) throws java.io.IOException {
                    java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                    boolean standard = java.util.Arrays.asList("GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE")
                            .contains(method);
                    con.setRequestMethod(standard ? method : "POST");
                    if (!standard)
                        con.setRequestProperty("X-HTTP-Method-Override", method);
                    if (body != null) {
                        con.setDoOutput(true);
                        con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                        try (java.io.OutputStream out = con.getOutputStream()) {
                            out.write(body.getBytes("UTF-8"));
                        }
                    }
                    int status = con.getResponseCode();
                    java.io.InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
                    String text = "";
                    if (in != null)
                        try (java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\\\A")) {
                            text = scanner.hasNext() ? scanner.next() : "";
                        }
                    con.disconnect();
            %2$s
                }
            """;
    private static final String RETURN_STRING = "        if (status >= 400)\n            throw new java.io.IOException("
            + "\"HTTP \" + status + \" from \" + method + \" \" + url + \": \" + text);\n        return text;";
    private static final String RESPONSE = """
            /** The status and body of an HTTP response. */
            public class %1$s {
                private final int status;
                private final String body;

                public %1$s(int status, String body) {
                    this.status = status;
                    this.body = body;
                }

                public int getStatus() {
                    return status;
                }

                public String getBody() {
                    return body;
                }
            }
            """;
    private static final String ACCESSORS = """

                public %1$s get%3$s() {
                    return %2$s;
                }

                public void set%3$s(%1$s %2$s) {
                    this.%2$s = %2$s;
                }
            """;

    private final Parameters parameters;
    private final CodeModel codeModel = new CodeModel();
    private String packageName = "";

    public Api2Java(Parameters parameters) {
        this.parameters = parameters == null ? new Parameters() : parameters;
    }

    public CodeModel getCodeModel() {
        return codeModel;
    }

    /** Generates the client for the base path, its sub-paths and the given complex types. */
    public void process(Path basePath, ComplexType[] complexTypes) throws InvalidAPIException {
        if (basePath == null)
            throw new InvalidAPIException("The REST API has no base path to generate a client for.");
        Parameters p = parameters;
        packageName = p.packageName == null ? "" : p.packageName.trim();
        codeModel.sources.clear();
        codeModel.printTimestamp = p.printTimestamp;
        Set<String> used = new HashSet<>(List.of("string", "object"));
        String response = p.useResponseObject ? unique("Response", used) : null;
        boolean service = p.generateService && !isEmpty(p.serviceClassName) && p.serviceRequestMap != null
                && !p.serviceRequestMap.isEmpty();
        String serviceName = service ? unique(typeName(p.serviceClassName.trim()), used) : null;
        Map<String, String> typeNames = new HashMap<>();
        List<ComplexType> types = new ArrayList<>();
        for (ComplexType type : complexTypes == null ? new ComplexType[0] : complexTypes) {
            if (type != null && !isEmpty(type.getName()) && !typeNames.containsKey(type.getName())) {
                String simple = type.getName().substring(type.getName().lastIndexOf('.') + 1);
                types.add(type);
                typeNames.put(type.getName(), unique(typeName(simple), used));
                typeNames.putIfAbsent(simple, typeNames.get(type.getName()));
            }
        }

        String[] baseParts = basePath.computeParsedAddress();
        String baseAddress = join(baseParts[0], Arrays.copyOfRange(baseParts, 1, baseParts.length));
        String baseUri = baseAddress;
        if (!isEmpty(p.connectionUri)) {
            int slash = baseAddress.indexOf('/', "connection://".length());
            boolean connection = baseAddress.toLowerCase(Locale.ROOT).startsWith("connection://") && slash > 0;
            baseUri = join(p.connectionUri.trim(), connection ? baseAddress.substring(slash) : "");
        }

        List<Path> paths = new ArrayList<>();
        collect(basePath, paths);
        Map<Request, Op> ops = new LinkedHashMap<>();
        for (Path path : paths) {
            String override = p.pathOverrides == null ? null : p.pathOverrides.get(path);
            String cls = unique(typeName(isEmpty(override) ? GeneratorUtil.makeAttrName(path.getValue())
                    : override.trim()), used);
            String[] parts = path.computeParsedAddress();
            pathClass(path, cls, Arrays.copyOfRange(parts, baseParts.length, parts.length), baseAddress, baseUri,
                    response, ops);
        }
        if (service)
            serviceClass(serviceName, baseUri, response, ops);
        if (response != null)
            add(response, RESPONSE.formatted(response));
        for (ComplexType type : types)
            dataClass(type, typeNames);
    }

    private void pathClass(Path path, String cls, String[] segments, String baseAddress, String baseUri,
            String response, Map<Request, Op> ops) {
        Map<String, String> variables = new HashMap<>();
        Map<String, String> params = new LinkedHashMap<>();
        Set<String> names = new HashSet<>();
        StringBuilder url = new StringBuilder("this.baseUri");
        StringBuilder literal = new StringBuilder();
        for (String segment : segments) {
            segment = trimSlashes(segment);
            if (segment.isEmpty())
                continue;
            literal.append('/');
            Matcher m = VARIABLE.matcher(segment);
            int last = 0;
            for (; m.find(); last = m.end()) {
                String variable = m.group(1).trim();
                String param = variables.get(variable);
                if (param == null) {
                    param = unique(GeneratorUtil.javaName(variable, false, "value"), names);
                    variables.put(variable, param);
                    params.put(param, javaType(m.group(2), parameters.parameterDefaultType));
                }
                literal.append(segment, last, m.start());
                if (literal.length() > 0)
                    url.append(" + ").append(literal(literal.toString()));
                literal.setLength(0);
                url.append(" + enc(").append(param).append(')');
            }
            literal.append(segment, last, segment.length());
        }
        if (literal.length() > 0)
            url.append(" + ").append(literal(literal.toString()));
        String body = unique("body", names);
        String address = join(baseAddress, segments);
        String ret = response != null ? response : "String";

        StringBuilder b = new StringBuilder("/** Client for the REST resource " + comment(address) + ". */\n");
        b.append(CLIENT.formatted(cls, literal(baseUri),
                "this.baseUri = baseUri.endsWith(\"/\") ? baseUri.substring(0, baseUri.length() - 1) : baseUri;"));
        Set<String> methods = new HashSet<>();
        RESERVED_METHODS.forEach(name -> unique(name, methods));
        for (Request request : path.getRequests()) {
            String method = isEmpty(request.getMethod()) ? "GET" : request.getMethod().trim().toUpperCase(Locale.ROOT);
            boolean hasBody = List.of("POST", "PUT", "PATCH").contains(method);
            Op op = new Op(cls, unique(GeneratorUtil.makeMethodName(request.getName()), methods), params,
                    hasBody ? body : null);
            ops.put(request, op);
            b.append("\n    /** ").append(comment(method + " " + address)).append(" */\n");
            signature(b, op, ret).append("        return call(").append(literal(method)).append(", ").append(url)
                    .append(", ").append(hasBody ? body : "null").append(");\n    }\n");
        }
        if (!params.isEmpty() && !path.getRequests().isEmpty())
            b.append(ENC);
        if (!path.getRequests().isEmpty())
            b.append(CALL.formatted(ret, response != null ? "        return new " + response + "(status, text);"
                    : RETURN_STRING));
        add(cls, b.append("}\n").toString());
    }

    private void serviceClass(String cls, String baseUri, String response, Map<Request, Op> ops) {
        StringBuilder b = new StringBuilder("/** Service for the REST API at " + comment(baseUri) + ". */\n");
        b.append(CLIENT.formatted(cls, literal(baseUri), "this.baseUri = baseUri;"));
        Set<String> methods = new HashSet<>();
        RESERVED_METHODS.subList(2, RESERVED_METHODS.size()).forEach(name -> unique(name, methods));
        for (Map.Entry<Request, Op> entry : ops.entrySet()) {
            if (!parameters.serviceRequestMap.containsKey(entry.getKey()))
                continue;
            Op op = entry.getValue();
            String name = parameters.serviceRequestMap.get(entry.getKey());
            name = isEmpty(name) ? GeneratorUtil.makeMethodName(entry.getKey().getName())
                    : GeneratorUtil.isJavaName(name.trim()) ? name.trim() : GeneratorUtil.makeMethodName(name);
            List<String> args = new ArrayList<>(op.params().keySet());
            if (op.body() != null)
                args.add(op.body());
            b.append('\n');
            signature(b, new Op(op.cls(), unique(name, methods), op.params(), op.body()), response != null ? response
                    : "String").append("        return new ").append(op.cls()).append("(this.baseUri).")
                    .append(op.name()).append('(').append(String.join(", ", args)).append(");\n    }\n");
        }
        add(cls, b.append("}\n").toString());
    }

    private void dataClass(ComplexType type, Map<String, String> typeNames) {
        String cls = typeNames.get(type.getName());
        StringBuilder b = new StringBuilder("/** Data object for the type " + comment(type.getName()) + ". */\n");
        StringBuilder accessors = new StringBuilder();
        Set<String> names = new HashSet<>();
        b.append("public class ").append(cls).append(" {\n");
        for (Map.Entry<String, Type> field : type.getFields().entrySet()) {
            String name = unique(GeneratorUtil.isJavaName(field.getKey()) ? field.getKey()
                    : GeneratorUtil.javaName(field.getKey(), false, "field"), names);
            Type t = field.getValue();
            String javaType = t != null && typeNames.containsKey(t.getName()) ? typeNames.get(t.getName())
                    : javaType(t == null ? null : t.getName(), "Object");
            b.append("    private ").append(javaType).append(' ').append(name).append(";\n");
            accessors.append(ACCESSORS.formatted(javaType, name, Character.toUpperCase(name.charAt(0)) + name.substring(1)));
        }
        add(cls, b.append(accessors).append("}\n").toString());
    }

    private static StringBuilder signature(StringBuilder b, Op op, String ret) {
        List<String> params = new ArrayList<>();
        op.params().forEach((name, type) -> params.add(type + " " + name));
        if (op.body() != null)
            params.add("String " + op.body());
        return b.append("    public ").append(ret).append(' ').append(op.name()).append('(')
                .append(String.join(", ", params)).append(") throws java.io.IOException {\n");
    }

    private void add(String cls, String source) {
        String pkg = packageName.isEmpty() ? "" : "package " + packageName + ";\n\n";
        codeModel.sources.put(packageName.isEmpty() ? cls : packageName + "." + cls, pkg + source);
    }

    /** The first usable Java type name of the candidates, else java.lang.String. */
    private static String javaType(String... candidates) {
        for (String type : candidates)
            if (!isEmpty(type) && TYPE.matcher(type.trim()).matches())
                return type.trim();
        return "java.lang.String";
    }

    private static void collect(Path path, List<Path> paths) {
        paths.add(path);
        path.getPaths().forEach(child -> collect(child, paths));
    }

    private static String typeName(String name) {
        return GeneratorUtil.isJavaName(name) ? name : GeneratorUtil.makeAttrName(name);
    }

    /** The name, or the name with the first free number appended; names are compared ignoring case. */
    private static String unique(String name, Set<String> used) {
        String result = name;
        for (int i = 2; !used.add(result.toLowerCase(Locale.ROOT)); i++)
            result = name + i;
        return result;
    }

    private static String join(String address, String... segments) {
        StringBuilder b = new StringBuilder(address == null ? "" : address.trim().replaceAll("/+$", ""));
        for (String segment : segments)
            if (!trimSlashes(segment).isEmpty())
                b.append('/').append(trimSlashes(segment));
        return b.toString();
    }

    private static String trimSlashes(String segment) {
        return segment == null ? "" : segment.trim().replaceAll("^/+|/+$", "");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A Java string literal for the text. */
    private static String literal(String text) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : text.toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\%03o", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }

    /** The text made safe for a comment. */
    private static String comment(String text) {
        return String.valueOf(text).replace("\\", "\\\\").replace("*/", "*\\/").replaceAll("[\\r\\n]+", " ");
    }
}
