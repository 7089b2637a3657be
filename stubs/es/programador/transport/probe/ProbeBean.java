// Stand-in for the outside transport library's probe bean, which no registry serves.
// Its properties are read only through hidden call sites, so none is known here.
package es.programador.transport.probe;

public class ProbeBean {
}
