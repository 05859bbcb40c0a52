/*
 * Part of the stand-in server (see StandIn): one HTTP request as the handlers read it, with the query, the
 * url-encoded or multipart form fields and the uploaded files of the app's calls to its API hosts and to PubNub.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses one HttpExchange into the method, the path segments and the form fields of the query and
 * body. A leading "/", "api/" and "v6/" are stripped from the path and "+" stays literal. Body
 * fields override query fields of the same name. In a multipart body, parts with filename= are
 * kept as raw bytes and the other parts become text.
 */
final class Pedido {

    private static final Pattern NOME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern CHARSET = Pattern.compile("charset=\"?([\\w-]+)");

    final String metodo;
    final String[] segmentos;
    final Map<String, String> campos = new HashMap<>();
    final Map<String, byte[]> arquivos = new HashMap<>();

    Pedido(HttpExchange x) throws IOException {
        metodo = x.getRequestMethod();
        String[] brutos = x.getRequestURI().getRawPath().replaceFirst("^/(api/)?(v6/)?", "").split("/");
        segmentos = new String[brutos.length];
        for (int i = 0; i < brutos.length; i++) segmentos[i] = URLDecoder.decode(brutos[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        lerFormulario(x.getRequestURI().getRawQuery());
        byte[] corpo = x.getRequestBody().readAllBytes();
        String tipo = x.getRequestHeaders().getFirst("Content-Type");
        if (tipo != null && tipo.startsWith("multipart/")) {
            lerPartes(new String(corpo, StandardCharsets.ISO_8859_1), tipo.replaceFirst(".*boundary=\"?([^;\"]+).*", "$1"));
        } else {
            lerFormulario(new String(corpo, StandardCharsets.UTF_8));
        }
    }

    String caminho() {
        return metodo + " " + String.join("/", segmentos);
    }

    String campo(String nome) {
        return campos.get(nome);
    }

    int inteiro(String nome, int padrao) {
        try {
            return Integer.parseInt(campos.get(nome).trim());
        } catch (RuntimeException e) {
            return padrao;
        }
    }

    private void lerFormulario(String texto) {
        if (texto == null || texto.isEmpty()) return;
        for (String par : texto.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) campos.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
                    URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
        }
    }

    private void lerPartes(String corpo, String limite) {
        for (String parte : corpo.split(Pattern.quote("--" + limite))) {
            int fim = parte.indexOf("\r\n\r\n");
            Matcher nome = NOME.matcher(parte.substring(0, Math.max(fim, 0)));
            if (fim < 0 || !nome.find()) continue;
            String cabecalho = parte.substring(0, fim);
            byte[] valor = parte.substring(fim + 4, parte.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher charset = CHARSET.matcher(cabecalho);
            if (cabecalho.contains("filename=")) arquivos.put(nome.group(1), valor);
            else campos.put(nome.group(1), new String(valor, charset.find() ? Charset.forName(charset.group(1)) : StandardCharsets.UTF_8));
        }
    }
}
