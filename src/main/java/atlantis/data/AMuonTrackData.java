package atlantis.data;

/**
* <p><b>AMuonTrackData</b> - tracks of the muon spectrometer.</p>
*/
public class AMuonTrackData extends ATrackData {
}
