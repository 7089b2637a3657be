// Stand-in for the outside transport library's unchecked probe exception, which no registry serves.
package es.programador.transport.probe;

public class a extends RuntimeException {
    public a(Throwable cause) {
        super(cause);
    }
}
