package garleto.synthesis.animation.ui;

import java.awt.Component;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import org.sourceforge.jlibeps.epsgraphics.EpsGraphics2D;

import garleto.gui.task.DefaultBusinessTask;
import garleto.gui.task.TaskProgressEvent;

/**
 * Paints a component into EPS text and writes it to fileName, telling task listeners before each
 * step.
 */
public class PostscriptOutput
    extends DefaultBusinessTask {
  private Component componentToPrint;
  private String fileName;
  private String title;

  public PostscriptOutput(Component component, String filename, String title) {
    fileName = filename;
    this.title = title;
    componentToPrint = component;
  }

  public void print() throws FileNotFoundException, IOException {
    // A null title becomes "untitled" and stays that way for later calls.
    if (title == null) {
      title = "untitled";
    }

    EpsGraphics2D graph = new EpsGraphics2D(title);
    notifyListeners(new TaskProgressEvent(
        "Translating graph to encapsulated postscript"));
    componentToPrint.paint(graph);
    // FileWriter truncates an existing file. It throws FileNotFoundException if the path cannot be
    // opened.
    FileWriter write = new FileWriter(fileName);
    notifyListeners(new TaskProgressEvent("Writing to " + fileName));
    write.write(graph.toString());
    notifyListeners(new TaskProgressEvent("Committing changes to file"));
    write.flush();
    write.close();
  }
}
