package unnamed;

import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * The project data of the disc (resources/bluray_project.bin): an XML tree of
 * Disc / PlayList (id, name, type, start_seconds, duration_seconds) with its
 * PlayListMark (type, time_seconds) and PlayItem / Angle / PrimaryAudioStream,
 * PGtextSTStream entries, bound onto these classes by XmlLoader.
 */
public class DiscHolder implements BindableObject {
	public static DiscHolder objFromBin;

	public DiscInfo[] Disc;

	public static class DiscInfo implements BindableObject {
		public PlaylistDescriptor[] PlayList;
	}

	public static void loadProject(String path) {
		DiscHolder project = new DiscHolder();
		try {
			XmlLoader.parse(new XmlSource(new InputStreamReader(new FileInputStream(path), "UTF-8")), project, "");
		} catch (Exception e) {
			Logger.log("project not loaded: " + path + " " + e);
		}
		if (project.Disc == null)
			project.Disc = new DiscInfo[] { new DiscInfo() };
		if (project.Disc[0].PlayList == null)
			project.Disc[0].PlayList = new PlaylistDescriptor[0];
		objFromBin = project;
		FeatureRegistry.getInstance().load(project.Disc[0].PlayList);
	}
}
