/*
 * Holds four public integers, all set together by its one constructor.
 */
package adminclient;

public class ListInfo {
    public int Src, Dest, Index, ProcedureType;
 
    public ListInfo(int src, int dest, int index, int proctype) {
        Src = src; Dest = dest; Index = index; ProcedureType = proctype;
    }
}
