// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.blurayx.uhd.ui;

import org.havi.ui.HBackgroundConfigTemplate;

public class HBackgroundConfigurationTemplateUHD extends HBackgroundConfigTemplate {
}
