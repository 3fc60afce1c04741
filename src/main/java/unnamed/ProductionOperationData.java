package unnamed;

/** The server's part of a production order operation (ZlecenieProdOperacjaJSON under the program's names). */
public class ProductionOperationData {
    public Integer orderRef, operationRef, sequence;
    public String name, workstation;
    public int completion;
}
