package i2mobile.com.br.espnsync.model.domain;

/**
 * The server's acknowledgement of a reported chat message; nothing reads its content.
 */
public class Denuncia {
}
