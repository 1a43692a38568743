/*
 * Holds the display name and target file for one generated result, plus a cleanup flag read
 * through canCleanUp; the template methods do nothing, and two of them return null.
 */
package oracle.eclipse.tools.rest.client.ide.ui.controller;

import com.bea.wlw.template.ITemplateBean;

import java.util.Collection;

import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext;

import org.eclipse.core.resources.IFile;

public class FileContext implements IGenerationContext
{
  private String name;
  private IFile targetFile;
  private boolean postCleanUp = false;

  public FileContext(String name, IFile targetFile, boolean postCleanUp) {
	  this.name = name;
	  this.targetFile = targetFile;
	  this.postCleanUp = postCleanUp;
  }

  public String getTemplateId()
  {
    return null;
  }

  public void addContextObject(ITemplateBean contextObject)
  {

  }

  public Collection<? extends ITemplateBean> getContextObjectCollection()
  {
    return null;
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public IFile getTargetFile()
  {
    return targetFile;
  }

/**
 * Returns the constructor's flag; every FileContext that CodeModelGenerator creates passes true.
 */
public boolean canCleanUp() {
	return postCleanUp;
}

}
