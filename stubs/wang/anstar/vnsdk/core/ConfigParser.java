// Stands in for the maker's VPN SDK, which is not available. It does no tunnelling.
package wang.anstar.vnsdk.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.anstar.vnsdk.VpnProfile;

/**
 * Reads an OpenVPN-style client config: one directive and its arguments a line, comments after
 * '#' or ';' at the start of a line, and inline blocks such as &lt;ca&gt;...&lt;/ca&gt;.
 */
public class ConfigParser {

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    /** Each directive with the argument lists of all its lines, in file order. */
    private final Map<String, List<List<String>>> options = new HashMap<>();
    private final Map<String, String> inlineBlocks = new HashMap<>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader in = new BufferedReader(reader);
        String line;
        int lineNo = 0;
        while ((line = in.readLine()) != null) {
            lineNo++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue;
            if (line.startsWith("</")) {
                throw new ConfigParseError("Line " + lineNo + ": closing " + line + " without an opening tag");
            }
            if (line.startsWith("<")) {
                if (!line.endsWith(">") || line.length() < 3) {
                    throw new ConfigParseError("Line " + lineNo + ": malformed tag " + line);
                }
                String tag = line.substring(1, line.length() - 1).trim();
                StringBuilder content = new StringBuilder();
                String inner;
                while (true) {
                    inner = in.readLine();
                    lineNo++;
                    if (inner == null) throw new ConfigParseError("Unterminated inline block <" + tag + ">");
                    if (inner.trim().equals("</" + tag + ">")) break;
                    content.append(inner).append('\n');
                }
                inlineBlocks.put(tag, content.toString());
                continue;
            }
            // Splits on whitespace only, so a double-quoted argument holding spaces becomes
            // several words, whereas OpenVPN's config syntax keeps it as one.
            List<String> words = new ArrayList<>(Arrays.asList(line.split("\\s+")));
            String name = words.remove(0);
            checkArguments(name, words, lineNo);
            options.computeIfAbsent(name, k -> new ArrayList<>()).add(words);
        }
    }

    private static void checkArguments(String name, List<String> args, int lineNo) throws ConfigParseError {
        switch (name) {
            case "remote":
                if (args.isEmpty()) throw new ConfigParseError("Line " + lineNo + ": remote needs a host");
                if (args.size() > 1) checkPort(args.get(1), lineNo);
                if (args.size() > 2) checkProto(args.get(2), lineNo);
                break;
            case "port":
                if (args.size() != 1) throw new ConfigParseError("Line " + lineNo + ": port needs one argument");
                checkPort(args.get(0), lineNo);
                break;
            case "proto":
                if (args.size() != 1) throw new ConfigParseError("Line " + lineNo + ": proto needs one argument");
                checkProto(args.get(0), lineNo);
                break;
            case "dev":
                if (args.size() != 1) throw new ConfigParseError("Line " + lineNo + ": dev needs one argument");
                break;
            default:
                break;
        }
    }

    private static void checkPort(String port, int lineNo) throws ConfigParseError {
        if (!port.matches("\\d{1,5}")) throw new ConfigParseError("Line " + lineNo + ": port " + port + " is not a number");
    }

    private static void checkProto(String proto, int lineNo) throws ConfigParseError {
        if (!proto.startsWith("udp") && !proto.startsWith("tcp")) {
            throw new ConfigParseError("Line " + lineNo + ": unknown protocol " + proto);
        }
    }

    /** The profile for the first remote; the port and proto directives fill what the remote line leaves out. */
    public VpnProfile convertProfile() throws ConfigParseError {
        List<List<String>> remotes = options.get("remote");
        if (remotes == null) throw new ConfigParseError("No remote server defined");
        // Only the first remote line is used; OpenVPN itself tries each remote line in turn.
        List<String> remote = remotes.get(0);
        VpnProfile profile = new VpnProfile();
        profile.mServerName = remote.get(0);
        String port = remote.size() > 1 ? remote.get(1) : last("port");
        if (port != null) profile.mServerPort = Integer.parseInt(port);
        String proto = remote.size() > 2 ? remote.get(2) : last("proto");
        if (proto != null) profile.mProto = proto.startsWith("tcp") ? "tcp" : "udp";
        String dev = last("dev");
        if (dev != null) profile.mDev = dev;
        profile.mCaContent = inlineBlocks.get("ca");
        return profile;
    }

    private String last(String name) {
        List<List<String>> lines = options.get(name);
        return lines == null ? null : lines.get(lines.size() - 1).get(0);
    }
}
