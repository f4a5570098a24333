package atlantis.data;

/**
* <p><b>ASTrData</b> - simulated tracks.</p>
*/
public class ASTrData extends ATrackData {
}
